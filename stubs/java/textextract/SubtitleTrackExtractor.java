package textextract;

import androidx.media3.common.Format;
import extractor.MediaExtractor;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class SubtitleTrackExtractor implements MediaExtractor {
    public SubtitleTrackExtractor(Object parser, Format format) {
    }
}
