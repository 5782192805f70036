package app.widget;

import app.menu.MenuModel;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class ToolbarCallback {
    public Host toolbar;

    public void onMenuPrepared(MenuModel menu) {
    }

    public static class Host {
        public MenuHost V;
    }

    public static class MenuHost {
        public CopyOnWriteArrayList r;
    }
}
