package player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public interface PlayerEventListener {

    void onVideoSizeChanged(VideoSize videoSize);

    void onLoadError(androidx.media3.exoplayer.source.A_2 loadData);

    void onVideoDisabled(DecoderCounters counters);

    void onPlayerError(PlaybackException error);
}
