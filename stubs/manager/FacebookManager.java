// Stand-in for the Facebook SDK login manager: no Facebook app or service here, so login answers
// Lua with {"result":-1}; holds the callback manager the share and invite dialogs register with.
package manager;

import app.ActivityHolder;
import app.util.LuaPermissionCallback;
import clients.ClientHandle;

public class FacebookManager implements ClientHandle {
    private static FacebookManager instance;
    public static Object callbackManager = new Object();
    public Object activity;

    public static FacebookManager getInstance() {
        if (instance == null) {
            instance = new FacebookManager();
        }
        instance.activity = ActivityHolder.getInstance().currentActivity;
        return instance;
    }

    public static void login(LuaPermissionCallback callback) {
        callback.onFailure(new IllegalStateException("Facebook login unavailable"));
    }
}
