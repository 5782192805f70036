package core;

import java.util.ArrayList;

/** Category rules shared by the screens (the ids of the adult categories of the loaded playlist), and the media services' addresses. */
public final class CategoryFilters {
    public static ArrayList<String> lockedIds = new ArrayList<>();
    /** The subtitle service, its API key, the movie-credit service and the base of its image paths; set by useMediaHost. */
    public static String subtitleHost, subtitleKey, creditHost, imageBaseUrl;

    /** Points the media services at a host (ContentRepository.getMediaHost(), which ends in '/'). */
    public static void useMediaHost(String host, String key) {
        subtitleHost = host + "subs/";
        subtitleKey = key;
        creditHost = host + "credits/";
        imageBaseUrl = host + "images";
    }

    /** Whether a category name marks adult content. */
    public static boolean isAdultName(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        return lower.contains("xxx") || lower.contains("adult") || lower.contains("porn");
    }
}
