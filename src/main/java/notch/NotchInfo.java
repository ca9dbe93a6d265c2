package notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.ActivityHolder;

/**
 * The display cutout of the game window: side 0 none, 1 left, 2 top, 3 right, 4 bottom; margin is
 * the safe inset on that side, height the cutout's depth into the screen.
 */
public class NotchInfo {
    private static final NotchInfo INSTANCE = new NotchInfo();
    public boolean initialized;
    public boolean hasFringe;
    public int side;
    public int margin;
    public int height;

    public static NotchInfo getInstance() {
        return INSTANCE;
    }

    /** Reads the cutout from the window insets (API 28+). */
    public void refresh() {
        initialized = true;
        hasFringe = false;
        side = margin = height = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowInsets insets = ((Activity) ActivityHolder.getInstance().activity).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return;
        }
        Rect r = cutout.getBoundingRects().get(0);
        hasFringe = true;
        if (cutout.getSafeInsetLeft() > 0) {
            side = 1; margin = cutout.getSafeInsetLeft(); height = r.width();
        } else if (cutout.getSafeInsetTop() > 0) {
            side = 2; margin = cutout.getSafeInsetTop(); height = r.height();
        } else if (cutout.getSafeInsetRight() > 0) {
            side = 3; margin = cutout.getSafeInsetRight(); height = r.width();
        } else {
            side = 4; margin = cutout.getSafeInsetBottom(); height = r.height();
        }
    }

    /** Lets the game draw beside the cutout when there is one (API 28+). */
    public void update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasFringe) {
            Activity activity = (Activity) ActivityHolder.getInstance().activity;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }
}
