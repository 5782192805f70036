package app.media.tracks;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class MultiStreamPeriod {
    public Callback callback;
    public int pendingPrepareCount;
    public TrackStreamWrapper[] streamWrappers;
    public TrackGroupArray trackGroups;

    public interface Callback {
        void onContinueLoadingRequested(MultiStreamPeriod source);

        void onPrepared(MultiStreamPeriod source);
    }
}
