package app.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A three-button dialog whose centre button FragmentKeyListener kind 4 leads LEFT and RIGHT to the
 * side buttons; nothing in the tree opens it, so its views stay unset.
 */
public class ChoiceFragment extends DialogFragment {
    /**
     * Public so the key listener reads them directly. They stay null unless set.
     */
    public View leftView;
    public View centerView;
    public View rightView;
}
