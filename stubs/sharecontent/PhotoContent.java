// Stand-in for the Facebook SDK's SharePhotoContent (one photo with a caption).
package sharecontent;

import android.graphics.Bitmap;

public class PhotoContent {
    public final Bitmap bitmap;
    public final String caption;

    public PhotoContent(Bitmap bitmap, String caption) {
        this.bitmap = bitmap;
        this.caption = caption;
    }

    @Override
    public String toString() {
        return "photo " + caption;
    }
}
