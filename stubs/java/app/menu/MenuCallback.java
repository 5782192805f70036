package app.menu;

import android.view.MenuItem;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback and ToolbarActionMode uses. */
public interface MenuCallback {

    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuPrepared(MenuModel menu);
}
