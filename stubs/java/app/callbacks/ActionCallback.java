package app.callbacks;

import android.view.MenuItem;
import app.view.ActionModeBase;

/** Plain stand-in for a library internal that only unreachable library code in ToolbarActionMode uses. */
public interface ActionCallback {

    boolean onActionItemClicked(ActionModeBase mode, MenuItem item);
}
