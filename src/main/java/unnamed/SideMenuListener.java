/*
 * Callbacks SideMenu makes when it opens and when it actually closes.
 */
package unnamed;

public interface SideMenuListener {
    void onMenuOpened();

    void onMenuClosed();
}
