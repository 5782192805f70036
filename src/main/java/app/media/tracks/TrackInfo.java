package app.media.tracks;

import androidx.media3.common.Format;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.text.SubtitleParser;

public final class TrackInfo {

    public static final PositionHolder DEFAULT_CALLBACK = new PositionHolder();

    public final TimestampAdjuster loader;

    public final Extractor sourceInfo;

    public final Format format;

    public final SubtitleParser.Factory allocator;

    public final boolean hasDrm;

    public TrackInfo(
            Extractor sourceInfo,
            Format format,
            TimestampAdjuster loader,
            SubtitleParser.Factory allocator,
            boolean hasDrm) {
        this.sourceInfo = sourceInfo;
        this.format = format;
        this.loader = loader;
        this.allocator = allocator;
        this.hasDrm = hasDrm;
    }

}
