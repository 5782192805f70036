package trackselection;

import androidx.media3.common.TrackGroup;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class VideoTrackCandidate {
    public VideoTrackCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectorParameters parameters, int support, int mixedSupport, boolean isWithinViewport) {
    }
}
