/*
 * Keeps ActivityHolder in step with the process. onCreate stores the application and registers for
 * activity lifecycle events. Creating a Cocos2dxActivity then fills activity and context, and each
 * resume sets currentActivity. Destroying an activity clears whichever fields still point at it.
 */
package com.lanveria;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ActivityHolder;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The application: fills ActivityHolder with itself and, through the activity lifecycle, with the
 * game activity (activity, context) and the resumed one (currentActivity).
 */
public class LanveriaApp extends Application implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.getInstance().application = this;
        // Only activities created after this call reach onActivityCreated.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the engine activity is stored as activity and context; other activities only ever
        // become currentActivity.
        if (activity instanceof Cocos2dxActivity) {
            ActivityHolder holder = ActivityHolder.getInstance();
            holder.activity = activity;
            holder.context = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.getInstance().currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHolder holder = ActivityHolder.getInstance();
        // Compared by identity, so destroying an activity other than the stored one leaves the
        // stored reference in place.
        if (holder.activity == activity) {
            holder.activity = null;
            holder.context = null;
        }
        if (holder.currentActivity == activity) {
            holder.currentActivity = null;
        }
    }

    /**
     * These remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
