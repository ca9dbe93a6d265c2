// Stand-in for AppCompat's CascadingMenuPopup: its handler and the menus it shows, outermost first.
package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public final Handler handler;
    public final List<PopupInfo> showingMenus = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
