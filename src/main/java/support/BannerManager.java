package support;

import android.view.View;

/** Holds the banner view; setState takes a View visibility. */
public class BannerManager {
    public View view;

    public void setState(int state) {
        view.setVisibility(state);
    }
}
