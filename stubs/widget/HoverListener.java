// Stand-in for AppCompat's MenuItemHoverListener.
package widget;

import menu.MenuEntry;
import menu.MenuModel;

/**
 * Two callbacks, each taking a menu and an entry.
 */
public interface HoverListener {

    void scheduleDelayedAction(MenuModel menu, MenuEntry item);

    void cancelPending(MenuModel menu, MenuEntry item);
}
