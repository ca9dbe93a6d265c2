// Stand-in for AppCompat's MenuBuilder.
package menu;

public class MenuModel {
    /** The item whose submenu was opened on hover, if any. */
    public MenuEntry opened;
}
