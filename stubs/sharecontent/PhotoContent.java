// Stand-in for the Facebook SDK's SharePhotoContent (one photo with a caption).
package sharecontent;

import android.graphics.Bitmap;

public class PhotoContent {
    private final String caption;

    public PhotoContent(Bitmap bitmap, String caption) {
        this.caption = caption;
    }

    @Override
    public String toString() {
        return "photo " + caption;
    }
}
