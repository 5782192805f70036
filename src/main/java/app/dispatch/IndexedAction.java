package app.dispatch;

import app.fragments.PlaylistSavedListener;

import app.player.SettingsFragment;

/**
 * The add/edit-playlist dialog's callback when the dialog is opened from outside the playlist
 * screen; kind picks the opener and target is that opener.
 */
public final class IndexedAction implements PlaylistSavedListener {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The panel saved the playlist: the dialog closes. */
    @Override
    public void onPlaylistSaved() {
        // Only kind 1 acts; other kinds do nothing.
        switch (this.kind) {
            // Settings "add playlist": the settings screen shows no playlists, so closing the dialog is all.
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                // The null check lets a repeated save pass. Clearing the field stops a second
                // dismiss.
                if (fragment.dnsFragment != null) {
                    // Allows state loss, so it closes even after the state was saved.
                    fragment.dnsFragment.dismissAllowingStateLoss();
                    fragment.dnsFragment = null;
                }
                return;
            }
            default:
                return;
        }
    }
}
