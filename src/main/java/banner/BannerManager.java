/*
 * Builds a hidden progress spinner, centred in the engine's FrameLayout, and shows or hides it
 * through the inherited setState.
 */
package banner;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lanveria.activity.BaseActivity;

/** The loading banner: a spinner centred over the engine's FrameLayout. */
public class BannerManager extends support.BannerManager {
    public BannerManager(BaseActivity activity, FrameLayout frameLayout) {
        // view is the field inherited from support.BannerManager; it starts GONE, so nothing shows
        // until show is called.
        view = new ProgressBar(activity);
        view.setVisibility(View.GONE);
        frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(int state) {
        setState(state);
    }
}
