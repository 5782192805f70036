package app.fragments;

/**
 * What the playlist options dialog acts on: the playlist screen (activity), the playlist's position
 * in the grid (index) and its UrlModel (url), which SettingsClickHandler kind 1 reads back when an
 * option is chosen.
 */
public final class PlaylistOptionsTarget {
    /**
     * Typed as Object, so the reader casts activity and url back to the playlist screen and
     * UrlModel.
     */
    public final Object activity;
    public final int index;
    public final Object url;

    public PlaylistOptionsTarget(Object activity, int index, Object url) {
        this.activity = activity;
        this.index = index;
        this.url = url;
    }
}
