package androidx.media3.exoplayer.source;

import subtitleparser.SubtitleParserProvider;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class r_2 {
    public SubtitleParserProvider c;
}
