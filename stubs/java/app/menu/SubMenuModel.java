package app.menu;

import android.content.Context;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry menuItem;

    public SubMenuModel(Context context) {
        super(context);
    }
}
