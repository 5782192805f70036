package core;

import app.security.StringResolver;

import java.util.ArrayList;

/**
 * Category rules shared by the screens (the ids of the adult categories of the loaded playlist),
 * the panel's request URLs and the media services' addresses.
 */
public final class CategoryFilters {
    public static ArrayList<String> lockedIds = new ArrayList<>();
    public static ArrayList<String> lockedLiveCategoryIds = new ArrayList<>();
    public static ArrayList<String> lockedMovieCategoryIds = new ArrayList<>();
    /** Pay (its placeholder stands for the account's pay path), delete playlist, add or edit playlist. */
    public static String payUrlTemplate, DEFAULT_FILTER, playlistEndpoint;
    /** The subtitle service, its API key, the movie-credit service and the base of its image paths. */
    public static String subtitleHost, subtitleKey, creditHost, imageBaseUrl;

    /** Points the panel's URLs and the media services (mediaHost ends in '/') at their hosts; the store calls it. */
    public static void setHost(String host, String mediaHost, String mediaKey) {
        payUrlTemplate = host + "api/" + StringResolver.decode("ScKit-bb276f752fa58853823c9f3871a10efb", "ScKit-308f1832c0f3e867");
        DEFAULT_FILTER = host + "api/playlist_delete";
        playlistEndpoint = host + "api/playlist";
        subtitleHost = mediaHost + "subs/";
        subtitleKey = mediaKey;
        creditHost = mediaHost + "credits/";
        imageBaseUrl = mediaHost + "images";
    }

    /**
     * Whether a live category needs the parental code: with category names (M3U) the name marks
     * adult content, otherwise the id is one of the playlist's adult live categories.
     */
    public static boolean isLocked(data.ContentRepository preferences, String categoryId, String categoryName) {
        // With category names only the name decides; the id list is then ignored.
        return preferences.usesCategoryNames() ? isAdultName(categoryName) : lockedLiveCategoryIds.contains(categoryId);
    }

    /** Whether a channel is locked by its category (by id or by name), so that its own lock can't be lifted. */
    public static boolean isLockedByDefault(String pinCode, String categoryId, String categoryName) {
        // Either match locks the channel, whatever usesCategoryNames says.
        return lockedLiveCategoryIds.contains(categoryId) || isAdultName(categoryName);
    }

    /** Whether a category name marks adult content. */
    public static boolean isAdultName(String name) {
        // A null name counts as not adult.
        String lower = name == null ? "" : name.toLowerCase();
        return lower.contains("xxx") || lower.contains("adult") || lower.contains("porn");
    }
}
