// Stand-in for AppCompat's CascadingMenuInfo: one shown menu.
package menu;

public class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
