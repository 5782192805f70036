package app.modes;

import app.menu.MenuModel;
import app.view.ActionModeBase;

/** Plain stand-in for a library internal that only unreachable library code in ToolbarActionMode uses. */
public class ModeCallbackWrapper {
    public Object delegate;

    public void onDestroyMode(ActionModeBase mode) {
    }

    public boolean onPrepareMode(ActionModeBase mode, MenuModel menu) {
        return false;
    }
}
