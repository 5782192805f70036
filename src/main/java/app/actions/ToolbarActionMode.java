/*
 * Runs an action mode in the owner's context bar. Its menu reports back to this object, which
 * forwards preparation and item clicks to a ModeCallbackWrapper. Title, subtitle and custom view
 * are read from and written to the owner's context view. finishMode ends the mode and nulls the
 * callback, which turns later menu callbacks into no-ops.
 */
package app.actions;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.callbacks.ActionCallback;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.modes.ModeCallbackWrapper;
import app.view.ActionModeBase;
import app.view.ModeMenuInflater;
import app.widget.ActionPresenter;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBase implements MenuCallback {
    public final Context context;
    public ModeCallbackWrapper callback;
    public final MenuModel menu;
    public final DecorActionBar owner;
    public WeakReference viewRef;

    /**
     * The menu's callback is this object, so its prepare and selection events come back to
     * onMenuPrepared and onMenuItemSelected.
     */
    public ToolbarActionMode(DecorActionBar owner, Context context, ModeCallbackWrapper callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        MenuModel menu = new MenuModel(context);
        menu.defaultShowAsAction = 1;
        this.menu = menu;
        this.menu.callback = this;
    }

    @Override
    public final void finishMode() {
        DecorActionBar owner = this.owner;
        // Ignores a mode that is no longer the owner's current one, so a second call does nothing.
        if (owner.actionMode != this) {
            return;
        }
        // Defer the destroy callback while the owner asks for it
        if (owner.deferDestroy) {
            owner.deferredMode = this;
            owner.deferredCallback = this.callback;
        } else {
            ModeCallbackWrapper internalCallback = this.callback;
            internalCallback.onDestroyMode(this);
        }
        // Cleared after the destroy callback is invoked or deferred. From then on, onMenuPrepared
        // and onMenuItemSelected do nothing.
        this.callback = null;
        owner.animateToMode(false);
        ActionBarContextView contextView = owner.contextView;
        if (contextView != null) {
            contextView.closeMode();
        }
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);
        // Cleared last, so invalidate returns early for this mode from now on.
        owner.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        // Returns null when no view was set or the view has been garbage collected.
        WeakReference ref = this.viewRef;
        if (ref != null) {
            return (View) ref.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ModeMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.owner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.owner.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.owner.actionMode != this) {
            return;
        }
        MenuModel menu = this.menu;
        // Item updates stay suspended while the callback prepares the menu. The finally block
        // resumes them even if onPrepareMode throws.
        menu.suspendItemUpdates();
        try {
            ModeCallbackWrapper internalCallback = this.callback;
            internalCallback.onPrepareMode(this, menu);
        } finally {
            menu.resumeItemUpdates();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.owner.contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.owner.contextView.setCustomView(view);
        // Only a weak reference is kept here; the context view holds the view itself.
        this.viewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle(this.owner.context.getResources().getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.owner.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.owner.context.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.owner.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // The hint is also kept on the base class, not only passed to the view.
        this.titleOptionalHint = z;
        this.owner.contextView.setTitleOptional(z);
    }

    @Override
    public final void onMenuPrepared(MenuModel menu) {
        // Runs only while the mode is active: the menu is prepared again and the overflow menu is
        // opened.
        if (this.callback != null) {
            invalidate();
            ActionBarContextView actionMenuPresenter = this.owner.contextView;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.showOverflowMenu();
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        if (this.callback == null) {
            return false;
        }
        // Returns false after the mode has finished. Otherwise the wrapper's delegate, as an
        // ActionCallback, handles the click.
        return ((ActionCallback) this.callback.delegate).onActionItemClicked(this, menuItem);
    }
}
