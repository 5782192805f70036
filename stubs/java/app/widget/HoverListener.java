package app.widget;

import app.menu.MenuEntry;
import app.menu.MenuModel;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface HoverListener {

    void scheduleMenuItem(MenuModel item, MenuEntry task);

    void cancelScheduledItem(MenuModel menu, MenuEntry item);
}
