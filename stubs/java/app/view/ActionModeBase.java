package app.view;

import android.view.MenuInflater;
import android.view.View;
import app.menu.MenuModel;

/** Plain stand-in for a library internal that only unreachable library code in ToolbarActionMode uses. */
public abstract class ActionModeBase {
    public boolean titleOptionalHint;

    public abstract void finishMode();

    public abstract View getCustomView();

    public abstract MenuModel getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptional(boolean titleOptional);
}
