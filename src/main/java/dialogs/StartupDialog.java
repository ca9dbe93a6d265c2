package dialogs;

import android.app.Dialog;
import android.content.Context;

import callbacks.DialogCallback;

/**
 * Full-screen dialog over the engine while it starts. A pay result that arrives while it is shown
 * waits in pendingResult; on dismissal the listener takes it.
 */
public class StartupDialog extends Dialog {
    public DialogCallback listener;
    public Integer pendingResult;

    public StartupDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss(d);
            }
        });
    }

    public void handleResult(int id) {
        pendingResult = id;
    }
}
