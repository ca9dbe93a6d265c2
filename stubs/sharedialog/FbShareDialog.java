// Stand-in for the Facebook SDK's ShareDialog (link and photo content).
package sharedialog;

import android.app.Activity;

import com.facebook.FacebookException;

import share.ShareDialogBase;
import sharecontent.PhotoContent;

public class FbShareDialog extends ShareDialogBase {
    public FbShareDialog(Activity activity) {
        super(activity);
    }

    public void show(Object content) {
        boolean noPhoto = content instanceof PhotoContent && ((PhotoContent) content).bitmap == null;
        answer(content, noPhoto ? new FacebookException("SharePhoto does not have a Bitmap or ImageUrl specified") : null);
    }
}
