/*
 * Keeps a fixed list of accepted file types and, when enabled, rewrites a subtitle Format so its
 * samples are delivered as Media3 cues. addIfSupported collects accepted types into a caller's
 * list without duplicates. toCueFormat reads enabled and subtitleDecoderFactory, so the factory
 * has to be set before enabled is turned on.
 */
package app.media.tracks;

import androidx.media3.common.C;
import androidx.media3.common.FileTypes;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import arrays.IntArrays;
import subtitles.SubtitleDecoderFactory;

import java.util.ArrayList;

/** 在启用且工厂支持时把格式转换为 cue 格式。*/
public final class CueFormatAdapter {
    public static final int[] ALLOWED_TRACK_TYPES = {FileTypes.MP4, FileTypes.WEBVTT, FileTypes.TS, FileTypes.ADTS, FileTypes.AC3, FileTypes.AC4, FileTypes.MP3};
    public SubtitleDecoderFactory subtitleDecoderFactory;
    public boolean enabled;

    public static void addIfSupported(int trackId, ArrayList trackTypes) {
        // The 0 and 7 bounds span the seven entries of ALLOWED_TRACK_TYPES, and INDEX_UNSET means
        // no match. The contains check keeps the list free of duplicates, because the int is boxed
        // to an equal Integer.
        if (IntArrays.indexOf(ALLOWED_TRACK_TYPES, trackId,0,7) != C.INDEX_UNSET && !trackTypes.contains(trackId)) {
            trackTypes.add(Integer.valueOf(trackId));
        }
    }

    /** 启用且工厂支持该格式时返回对应的 cue 格式，否则原样返回。*/
    public final Format toCueFormat(Format originalFormat){
        // enabled is tested first, so the factory is consulted only when the adapter is enabled.
        if(!(enabled && subtitleDecoderFactory.supportsFormat(originalFormat))){
            return originalFormat;
        }
        return originalFormat.buildUpon()
                .setSampleMimeType(MimeTypes.APPLICATION_MEDIA3_CUES)
                .setCueReplacementBehavior(subtitleDecoderFactory.getCueReplacementBehavior(originalFormat))
                .setCodecs(originalFormat.sampleMimeType
                        + (originalFormat.codecs == null ? "" : " " + originalFormat.codecs))
                .setSubsampleOffsetUs(Long.MAX_VALUE)
                .build();
    }
}
