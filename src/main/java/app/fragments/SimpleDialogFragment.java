package app.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog FragmentKeyListener kind 3 closes on BACK; nothing in the tree opens it or gives it
 * content.
 */
public class SimpleDialogFragment extends DialogFragment {
}
