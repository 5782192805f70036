package androidx.media3.exoplayer.source;

import androidx.media3.common.Format;
import extractor.MediaExtractor;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class q_2 implements MediaExtractor {
    public q_2(Format format) {
    }
}
