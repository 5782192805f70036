package app.fragments;

/**
 * The add/edit-playlist dialog's callback: onPlaylistSaved runs once the panel saved the playlist.
 */
public interface PlaylistSavedListener {
    /**
     * Carries no data, so the listener reloads whatever it needs.
     */
    void onPlaylistSaved();
}
