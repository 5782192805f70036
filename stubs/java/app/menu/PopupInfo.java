package app.menu;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class PopupInfo {
    public MenuModel menu;
}
