package helpers;

import data.ContentRepository;
import data.DataLoader;

import io.realm.Realm;

/** The live player's settings as the store holds them, read again by refresh() each time the live screen binds its views. */
public final class PlayerConfig {
    /** The extension of a live stream's URL: the live_stream_format setting. */
    public static String streamFormat = "ts";
    /** 0 as the provider lists the channels, 1 A-Z, 2 Z-A: the live sort setting. */
    public static int liveSort;
    /** The pattern of the EPG times (12 or 24 hours). */
    public static String timePattern = "HH:mm";

    public static void refresh() {
        // Without an application context the fields keep their last values, or the defaults on
        // first use.
        if (Realm.getApplicationContext() == null) return;
        ContentRepository repository = ContentRepository.getInstance(Realm.getApplicationContext());
        streamFormat = repository.getStreamFormat();
        // 0, provider order, when the live sort was never saved.
        liveSort = repository.preferences.getInt("live_order", 0);
        // Read from the store's context, so the EPG times follow the saved 12 or 24 hour choice.
        timePattern = DataLoader.getDatePattern(repository.context);
    }
}
