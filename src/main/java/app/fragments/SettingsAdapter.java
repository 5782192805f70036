package app.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog FragmentKeyListener kind 2 closes on BACK; nothing in the tree opens it or gives it
 * content.
 */
public class SettingsAdapter extends DialogFragment {
}
