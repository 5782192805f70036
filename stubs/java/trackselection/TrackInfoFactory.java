package trackselection;

import androidx.media3.common.TrackGroup;
import collect.FrozenCollection;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface TrackInfoFactory {
    FrozenCollection selectTracks(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
}
