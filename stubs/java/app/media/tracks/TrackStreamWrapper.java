package app.media.tracks;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class TrackStreamWrapper {
    public TrackGroupArray trackGroups;

    public void ensurePrepared() {
    }
}
