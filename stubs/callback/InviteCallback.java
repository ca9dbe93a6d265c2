// Stand-in for the Facebook SDK's FacebookCallback<GameRequestDialog.Result>: passes the dialog's
// outcome on to the callback it wraps.
package callback;

import callbacks.ResultCallback;

public class InviteCallback {
    public final ResultCallback callback;

    public InviteCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
