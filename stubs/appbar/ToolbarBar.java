// Stand-in for AppCompat's ToolbarActionBar: its toolbar decor and its window callback.
package appbar;

import android.view.View;
import android.widget.Toolbar;

import menu.MenuModel;

public class ToolbarBar {

    public static final class Decor {
        public final Toolbar toolbar;

        public Decor(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    /** The panel part of the window callback. */
    public interface WindowCallback {
        void onPanelClosed(int featureId, MenuModel menu);

        boolean onPreparePanel(int featureId, View view, MenuModel menu);

        boolean onMenuOpened(int featureId, MenuModel menu);
    }

    public final Decor decor;
    public final WindowCallback windowCallback;

    public ToolbarBar(Toolbar toolbar, WindowCallback windowCallback) {
        decor = new Decor(toolbar);
        this.windowCallback = windowCallback;
    }
}
