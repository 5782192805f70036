package core;

import java.util.ArrayList;

/** Category rules shared by the screens: the ids of the adult categories of the loaded playlist. */
public final class CategoryFilters {
    public static ArrayList<String> lockedIds = new ArrayList<>();
    public static ArrayList<String> lockedLiveCategoryIds = new ArrayList<>();
    public static ArrayList<String> lockedMovieCategoryIds = new ArrayList<>();

    /** Whether a category name marks adult content. */
    public static boolean isAdultName(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        return lower.contains("xxx") || lower.contains("adult") || lower.contains("porn");
    }
}
