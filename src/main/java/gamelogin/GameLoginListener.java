package gamelogin;

import app.util.LuaPermissionCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.googleGame.GoogleGameManager;

/**
 * Sends the Play Games sign-in outcome to the Lua handler: {"result":1} when signed in, otherwise
 * the failure form {"result":-1}.
 */
public class GameLoginListener implements OnCompleteListener<Object> {
    public final GoogleGameManager manager;
    public final int handler;
    public final int kind;

    public GameLoginListener(GoogleGameManager manager, int handler, int kind) {
        this.manager = manager;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            LuaCallManager.callLua(handler, "{\"result\":1}");
        } else {
            new LuaPermissionCallback(handler, kind).onFailure(task.getException());
        }
    }
}
