package app.widget;

import app.menu.MenuModel;
import app.menu.PresenterCallback;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback and ToolbarActionMode uses. */
public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
}
