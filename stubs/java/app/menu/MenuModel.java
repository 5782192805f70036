package app.menu;

import android.content.Context;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback and ToolbarActionMode uses. */
public class MenuModel {
    public int defaultShowAsAction;
    public MenuCallback callback;

    public MenuModel(Context context) {
    }

    public MenuModel getRootMenu() {
        return null;
    }

    public void close(boolean closeAll) {
    }

    public void suspendItemUpdates() {
    }

    public void resumeItemUpdates() {
    }
}
