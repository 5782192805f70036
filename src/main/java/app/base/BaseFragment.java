package app.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;

/** Base of the main screen's tabs: their labels, the store, their tag, and the hooks the screen calls. */
public abstract class BaseFragment extends Fragment {
    public WordModels labels;
    public ContentRepository preferences;
    public String fragmentTag;
    /** {view, its focusable, its descendant focusability} of the views blockHost took the focus from. */
    public final ArrayList<Object[]> blockedViews = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so both fields are null before the fragment is attached.
        preferences = ContentRepository.getInstance(context);
        labels = DataLoader.loadWords(context);
    }

    /** A key the main screen passes on; true when the tab used it. */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // By default the tab uses no keys, and the screen handles them.
        return false;
    }

    /** Moves the focus into the tab; true when it took it. */
    public boolean requestInitialFocus() {
        // By default the tab takes no focus.
        return false;
    }

    /** Shows the labels again, after the language changed. */
    public void refreshLabels() {
    }

    /**
     * Keeps the focus out of the screen this one covers (the views beside its container), or gives
     * their focus back.
     */
    public final void blockHost(boolean block) {
        if (!block) {
            // Restores each saved focusable flag, and for groups the descendant focusability. Then
            // it clears the list, so a second unblock does nothing.
            for (Object[] saved : this.blockedViews) {
                View view = (View) saved[0];
                view.setFocusable((Boolean) saved[1]);
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).setDescendantFocusability((Integer) saved[2]);
                }
            }
            this.blockedViews.clear();
            return;
        }
        View view = getView();
        // Needs the view inside a container inside a host. Otherwise nothing is blocked.
        if (view == null || !(view.getParent() instanceof ViewGroup) || !(view.getParent().getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) view.getParent();
        ViewGroup host = (ViewGroup) container.getParent();
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            // The fragment's own container keeps its focus.
            if (child == container) {
                continue;
            }
            // Non-groups store 0, which restore never reads.
            int descendants = child instanceof ViewGroup ? ((ViewGroup) child).getDescendantFocusability() : 0;
            // The state is saved before it changes. Call block once per unblock: a second block
            // saves the already-blocked state, and restore, going in list order, ends on it.
            this.blockedViews.add(new Object[]{child, child.isFocusable(), descendants});
            child.setFocusable(false);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }
}
