package androidx.emoji2.text;

import analytics.tasks.EventTask;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;

/**
 * Merged small roles: kind 4 is the Google Game emoji config (a marker), kind 5 the request run
 * once the phone permission is answered (device info to Lua handler -1); answerSignInFailure
 * answers a sign-in when Google Play services are unavailable.
 */
public final class MergedTask implements Runnable {
    public final int kind;

    public MergedTask(int kind) {
        this.kind = kind;
    }

    public static void answerSignInFailure(int handler) {
        LuaCallManager.callLua(handler, "{\"result\":-1}");
    }

    @Override
    public void run() {
        if (kind == 5) {
            BaseActivity.activity.runOnUiThread(new EventTask(8));
        }
    }
}
