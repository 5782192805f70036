package data;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.security.StringResolver;

import cydarex.fourkplayer.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;

/** Reads what the screens show from the store: the labels, the chosen playlist, the device kind. */
public final class DataLoader {
    /** The playlist the user last opened, or -1. */
    public static int getPlaylistPosition(Context context) {
        SharedPreferences preferences = ContentRepository.getInstance(context).preferences;
        // The key is resolved at run time; -1 is returned when no playlist has been stored yet.
        return preferences.getInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), -1);
    }

    /** The labels of the chosen language, as the panel sent them. */
    public static WordModels loadWords(Context context) {
        ContentRepository repository = ContentRepository.getInstance(context);
        // Gson returns null for a stored empty or "null" text, so an empty WordModels is returned
        // then; "{}" covers a missing key.
        WordModels words = repository.gson.fromJson(repository.preferences.getString("words", "{}"), WordModels.class);
        return words == null ? new WordModels() : words;
    }

    /** The sort choices, in the order the store's sort index reads them: default, A-Z, Z-A. */
    public static ArrayList<String> getSortOptions(WordModels words) {
        // The order must match the stored sort index: 0 default, 1 A-Z, 2 Z-A.
        return new ArrayList<>(Arrays.asList(words.getString_default(), words.getSort_a_z(), words.getSort_z_a()));
    }

    /** The EPG time pattern of the chosen time format: 0 for 12 hours, 1 for 24. */
    public static String getDatePattern(Context context) {
        // Any stored value other than 0 gives the 24-hour pattern; 14:05 shows as "02:05 PM" or
        // "14:05".
        return ContentRepository.getInstance(context).preferences.getInt("time_format", 0) == 0 ? "hh:mm a" : "HH:mm";
    }

    /** A movie's stream on an Xtream-style server. */
    public static String buildStreamUrl(String server, String username, String password, String streamId, String extension) {
        // The server must end in "/": "s/", "u", "p", "42", "mkv" gives "s/movie/u/p/42.mkv".
        return server + "movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    public static boolean isTablet(Context context) {
        // The smallest width does not change with rotation, so a device counts as a tablet in
        // either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
