// Stand-in for the Facebook SDK's FacebookDialogBase: a shown dialog answers its registered callback
// as cancelled, unless a test's own call (answerNext) gave the result: an IdsResult or a FacebookException.
package share;

import android.app.Activity;
import android.util.Log;

import callbacks.ResultCallback;

import com.facebook.FacebookException;

import util.SharedHolder;

public class ShareDialogBase {
    private static Object next;
    public final Activity activity;
    protected ResultCallback callback;

    public ShareDialogBase(Activity activity) {
        this.activity = activity;
    }

    public static void answerNext(Object result) {
        next = result;
    }

    public void registerCallback(Object callbackManager, SharedHolder holder) {
        callback = holder == null ? null : (ResultCallback) holder.value;
    }

    protected void answer(Object content, FacebookException invalid) {
        Log.i("FacebookDialog", getClass().getSimpleName() + " show " + content);
        Object result = invalid != null ? invalid : next;
        next = null;
        if (callback == null) {
            return;
        }
        if (result instanceof FacebookException) {
            callback.reportError((FacebookException) result);
        } else if (result != null) {
            callback.reportIds(result);
        } else {
            callback.reportCancelled();
        }
    }
}
