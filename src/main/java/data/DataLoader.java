package data;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.security.StringResolver;

import cydarex.fourkplayer.models.WordModels;

/** Reads what the screens show from the store: the labels, the chosen playlist, the device kind. */
public final class DataLoader {
    /** The playlist the user last opened, or -1. */
    public static int getPlaylistPosition(Context context) {
        SharedPreferences preferences = ContentRepository.getInstance(context).preferences;
        return preferences.getInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), -1);
    }

    /** The labels of the chosen language, as the panel sent them. */
    public static WordModels loadWords(Context context) {
        ContentRepository repository = ContentRepository.getInstance(context);
        WordModels words = repository.gson.fromJson(repository.preferences.getString("words", "{}"), WordModels.class);
        return words == null ? new WordModels() : words;
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
