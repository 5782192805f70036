package app.actions;

import android.content.Context;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import app.modes.ModeCallbackWrapper;

/** Plain stand-in for a library internal that only unreachable library code in ToolbarActionMode uses. */
public class DecorActionBar {
    public Context context;
    public ToolbarActionMode actionMode;
    public ToolbarActionMode deferredMode;
    public ModeCallbackWrapper deferredCallback;
    public boolean deferDestroy;
    public ActionBarContextView contextView;
    public ActionBarOverlayLayout overlayLayout;
    public boolean hideOnContentScroll;

    public void animateToMode(boolean toActionMode) {
    }
}
