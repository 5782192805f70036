package trackselection;

import androidx.media3.common.TrackGroup;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class TextTrackCandidate {
    public TextTrackCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectorParameters parameters, int support, String language) {
    }
}
