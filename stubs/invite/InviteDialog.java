// Stand-in for the Facebook SDK's GameRequestDialog.
package invite;

import android.app.Activity;

import callback.InviteCallback;

import share.ShareDialogBase;
import sharecontent.InviteContent;

public class InviteDialog extends ShareDialogBase {
    public static int requestCode = 0xface + 4;

    public InviteDialog(Activity activity, int requestCode) {
        super(activity);
    }

    /**
     * Ignores callbackManager; Facebook's dialog registers its callback with it.
     */
    public void registerCallback(Object callbackManager, InviteCallback inviteCallback) {
        callback = inviteCallback.callback;
    }

    public void show(InviteContent content) {
        answer(content);
    }
}
