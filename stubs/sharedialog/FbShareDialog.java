// Stand-in for the Facebook SDK's ShareDialog (link and photo content).
package sharedialog;

import android.app.Activity;

import share.ShareDialogBase;

public class FbShareDialog extends ShareDialogBase {
    public FbShareDialog(Activity activity) {
        super(activity);
    }

    public void show(Object content) {
        answer(content);
    }
}
