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
    protected ResultCallback callback;

    public ShareDialogBase(Activity activity) {
    }

    public static void answerNext(Object result) {
        next = result;
    }

    public void registerCallback(Object callbackManager, SharedHolder holder) {
        callback = (ResultCallback) holder.value;
    }

    protected void answer(Object content) {
        Log.i("FacebookDialog", getClass().getSimpleName() + " show " + content);
        Object result = next;
        next = null;
        if (result instanceof FacebookException) {
            callback.reportError((FacebookException) result);
        } else if (result != null) {
            callback.reportIds(result);
        } else {
            callback.reportCancelled();
        }
    }
}
