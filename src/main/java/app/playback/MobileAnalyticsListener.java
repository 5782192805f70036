package app.playback;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import analytics.PlayerEventListener;
import analytics.PlayerEventSource;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

import formatting.TextFormatter;

/**
 * Copies playback statistics from player events into fields of the mobile movie screen.
 */
public final class MobileAnalyticsListener implements PlayerEventListener {
    public final MovieMobilePlayerActivity activity;

    public MobileAnalyticsListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override // analytics.PlayerEventListener
    public final void onBandwidthEstimate(PlayerEventSource playerEventSource, int i, long j, long bitrate) {
        // Estimates of zero or below are ignored, so the last shown bitrate stays; 2500000 bit/s
        // shows as 2500 Kb/s.
        if (bitrate > 0) {
            String text = TextFormatter.join(new StringBuilder(), bitrate / 1000, " Kb/s");
            this.activity.bitrate = text;
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onDecoderInitialized(String str) {
        this.activity.decoderName = str;
    }

    @Override // analytics.PlayerEventListener
    public final void onDrmSessionAcquired() {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // Assumes the player is still set when a DRM session starts; a null player here would
        // throw.
        UnmodifiableListIterator iterator = movieMobilePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (iterator.hasNext()) {
            // Only the first format of each group is checked, and a later group with DRM data
            // overwrites an earlier one's scheme.
            DrmInitData drmInitData = ((Tracks.Group) iterator.next()).getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                movieMobilePlayerActivity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        String str = videoSize.width + "x" + videoSize.height;
        this.activity.resolution = str;
    }
}
