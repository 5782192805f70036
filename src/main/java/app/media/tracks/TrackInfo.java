/*
 * Bundles the source info, format, loader, subtitle decoder factory and a DRM flag for one track
 * into final fields set once by the constructor. It also exposes one shared default SourceCallback
 * instance.
 */
package app.media.tracks;

import androidx.media3.common.Format;

import source.SourceCallback;
import source.SourceInfo;
import subtitles.SubtitleDecoderFactory;
import util.TrackLoader;

public final class TrackInfo {

    public static final SourceCallback DEFAULT_CALLBACK = new SourceCallback();

    public final TrackLoader loader;

    public final SourceInfo sourceInfo;

    public final Format format;

    public final SubtitleDecoderFactory allocator;

    public final boolean hasDrm;

    public TrackInfo(
            SourceInfo sourceInfo,
            Format format,
            TrackLoader loader,
            SubtitleDecoderFactory allocator,
            boolean hasDrm) {
        this.sourceInfo = sourceInfo;
        this.format = format;
        this.loader = loader;
        this.allocator = allocator;
        this.hasDrm = hasDrm;
    }

}
