package helper;

import android.graphics.Bitmap;

import app.adapter.TaggedAdapter;

import bridge.CallbackBridge;

import sharecontent.PhotoContent;
import sharedialog.FbShareDialog;

import util.SharedHolder;

/**
 * Shared state of the Facebook share: the activity and Lua callback of the latest call, the dialog,
 * and the share callback whose results (ids, cancel, error) go to that Lua callback.
 */
public class FbShareHelper extends CallbackBridge {
    public static FbShareHelper instance;
    public Object activity;
    public Object shareDialog;
    public Object shareCallback;
    public String imagePath;

    public FbShareHelper(int kind) {
        super(null);
        shareCallback = new SharedHolder(kind, new TaggedAdapter(kind, this));
    }

    public void sharePhoto(Bitmap bitmap, String caption) {
        ((FbShareDialog) shareDialog).show(new PhotoContent(bitmap, caption));
    }
}
