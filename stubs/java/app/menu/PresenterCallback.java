package app.menu;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface PresenterCallback {

    void onCloseMenu(MenuModel menu, boolean closeAll);

    boolean onOpenSubMenu(MenuModel menu);
}
