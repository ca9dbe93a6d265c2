package app;

import android.content.Context;

/**
 * Process-wide holder of the application, the game activity (activity, context) and the resumed
 * activity (currentActivity). LanveriaApp keeps it up to date.
 */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    public Object activity;
    public Object context;
    public Object application;
    public Object currentActivity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return (Context) application;
    }
}
