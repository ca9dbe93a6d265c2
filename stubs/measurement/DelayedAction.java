// Stand-in for AppCompat's submenu-on-hover runnable (R8-merged; kind 9): closes the menu shown after
// the hovered one and opens the hovered item's submenu.
package measurement;

import app.adapter.TaggedAdapter;
import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuModel;
import menu.PopupInfo;

public final class DelayedAction implements Runnable {
    private final TaggedAdapter adapter;
    private final PopupInfo next;
    private final MenuEntry item;
    private final MenuModel menu;

    public DelayedAction(TaggedAdapter adapter, PopupInfo next, MenuEntry item, MenuModel menu, int kind, boolean flag) {
        this.adapter = adapter;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            ((CascadingPopup) adapter.target).showingMenus.remove(next);
        }
        menu.opened = item;
    }
}
