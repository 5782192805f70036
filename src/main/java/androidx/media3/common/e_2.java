package androidx.media3.common;

/**
 * Not a media3 class: the app's listener of the playlist options dialog under the name R8 gave it.
 * It holds the playlist screen (q), the playlist's position in the grid (b) and its UrlModel (r),
 * which SettingsClickHandler kind 1 reads back when an option is chosen.
 */
public final class e_2 {
    public final Object q;
    public final int b;
    public final Object r;

    public e_2(Object activity, int index, Object url) {
        this.q = activity;
        this.b = index;
        this.r = url;
    }
}
