package core;

import app.security.StringResolver;

import java.util.ArrayList;

/** Category rules shared by the screens (the ids of the adult categories of the loaded playlist) and the panel's request URLs. */
public final class CategoryFilters {
    public static ArrayList<String> lockedIds = new ArrayList<>();
    public static ArrayList<String> lockedLiveCategoryIds = new ArrayList<>();
    public static ArrayList<String> lockedMovieCategoryIds = new ArrayList<>();
    /** Pay (its placeholder stands for the account's pay path), delete playlist, add or edit playlist: set by setHost. */
    public static String payUrlTemplate, DEFAULT_FILTER, playlistEndpoint;

    /** Points the panel's request URLs at its address; the store calls it when it is created. */
    public static void setHost(String host) {
        payUrlTemplate = host + "api/" + StringResolver.decode("ScKit-bb276f752fa58853823c9f3871a10efb", "ScKit-308f1832c0f3e867");
        DEFAULT_FILTER = host + "api/playlist_delete";
        playlistEndpoint = host + "api/playlist";
    }

    /** Whether a category name marks adult content. */
    public static boolean isAdultName(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        return lower.contains("xxx") || lower.contains("adult") || lower.contains("porn");
    }
}
