package app.lookup;

import java.util.HashMap;

/**
 * Stand-in for the review library's error-code tables, which SettingsClickHandler's "Rate us" lines
 * read: what each code means (names) and the code's constant name (labels).
 */
public final class LocaleTable {
    public static final HashMap names = new HashMap();
    public static final HashMap labels = new HashMap();

    static {
        names.put(-1, "The Play Store app is either not installed or not the official version.");
        names.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        names.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        labels.put(-1, "PLAY_STORE_NOT_FOUND");
        labels.put(-2, "INVALID_REQUEST");
        labels.put(-100, "INTERNAL_ERROR");
    }
}
