package subtitles;

import androidx.media3.common.Format;

/** Plain stand-in for a library internal that only unreachable library code in TrackInfo and CueFormatAdapter uses. */
public interface SubtitleDecoderFactory {
    boolean supportsFormat(Format format);

    int getCueReplacementBehavior(Format format);
}
