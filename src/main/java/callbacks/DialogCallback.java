package callbacks;

import android.content.DialogInterface;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;

import dialogs.StartupDialog;

/**
 * The startup dialog's listener (kind 6): when the dialog goes, the activity drops it and a pay
 * result it held reaches Lua, as handlePayResult sends it without a dialog.
 */
public class DialogCallback implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public DialogCallback(int kind, BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        StartupDialog dialog = activity.dialog;
        activity.dialog = null;
        if (dialog != null && dialog.pendingResult != null) {
            LuaCallManager.callLua(dialog.pendingResult, "");
        }
    }
}
