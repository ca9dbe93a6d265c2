// Stand-in for the Play Games SDK's initialisation state: initialised once the app process exists
// (its application is in ActivityHolder when this class is first used).
package play;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import app.ActivityHolder;

public class PlayGamesState {
    public static boolean initialized;
    public static final AtomicReference<PlayGamesState> holder = new AtomicReference<>();
    public Application application;

    static {
        Object app = ActivityHolder.getInstance().application;
        if (app != null) {
            PlayGamesState state = new PlayGamesState();
            state.application = (Application) app;
            holder.set(state);
            initialized = true;
        }
    }
}
