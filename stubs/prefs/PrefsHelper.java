// Stand-in for the Facebook SDK's LoginManager preferences ("com.facebook.loginManager").
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityHolder;

public class PrefsHelper {
    private static PrefsHelper instance;
    public SharedPreferences preferences;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
            instance.preferences = ((Context) ActivityHolder.getInstance().application)
                    .getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
        }
        return instance;
    }
}
