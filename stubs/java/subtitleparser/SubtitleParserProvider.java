package subtitleparser;

import androidx.media3.common.Format;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface SubtitleParserProvider {
    boolean supportsFormat(Format format);

    Object create(Format format);
}
