package app.fragments;

/**
 * The add/edit-playlist dialog's callback: onRetry runs once the panel saved the playlist.
 */
public interface DnsAdapter {
    void onRetry();
}
