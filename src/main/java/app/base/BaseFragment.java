package app.base;

import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;
import data.DataLoader;

/** Base of the main screen's tabs: their labels, the store, their tag, and the hooks the screen calls. */
public abstract class BaseFragment extends Fragment {
    public WordModels labels;
    public ContentRepository preferences;
    public String fragmentTag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = ContentRepository.getInstance(context);
        labels = DataLoader.loadWords(context);
    }

    /** A key the main screen passes on; true when the tab used it. */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /** Moves the focus into the tab; true when it took it. */
    public boolean requestInitialFocus() {
        return false;
    }

    /** Shows the labels again, after the language changed. */
    public void refreshLabels() {
    }
}
