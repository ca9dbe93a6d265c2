// Stand-in for the camera scanner app (a device, started with the SCAN intent): it answers with the
// text real zxing decodes from the picture a test hands it, else with a cancelled scan.
package camera;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public final class ScanCamera {
    /** What the camera sees; null: nothing to scan. */
    public static Bitmap picture;

    /** The scanner's result data (SCAN_RESULT), or null for a cancelled scan. */
    public static Intent answer() {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            return new Intent().putExtra("SCAN_RESULT", text);
        } catch (ReaderException e) {
            return null;
        }
    }
}
