/*
 * Copies Media3 analytics events into fields on the movie player activity: bandwidth estimate,
 * video decoder name, DRM scheme type and video resolution. Each event overwrites the previous
 * value, and the activity reads the fields whenever it displays them.
 */
package app.playback;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

public final class PlayerAnalyticsListener implements AnalyticsListener {
    public final MoviePlayerActivity activity;

    public PlayerAnalyticsListener(MoviePlayerActivity moviePlayerActivity) {
        this.activity = moviePlayerActivity;
    }

    @Override // analytics.PlayerEventListener
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int i, long j, long bitrate) {
        // The estimate is in bits per second and is truncated to whole kilobits. For example,
        // 2,345,678 becomes "2345 Kb/s". Estimates of 0 or below keep the old text.
        if (bitrate > 0) {
            String text = new StringBuilder().append(bitrate / 1000).append(" Kb/s").toString();
            this.activity.bitrate = text;
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        // Only the most recent video decoder initialization is remembered.
        this.activity.decoderName = str;
    }

    @Override // analytics.PlayerEventListener
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // Only track 0 of each current track group is checked. If several groups carry DRM data,
        // the last group visited sets drmScheme. The activity's player must already exist.
        UnmodifiableListIterator iterator = moviePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (iterator.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) iterator.next()).getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                moviePlayerActivity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // Pixel width and height joined with "x", for example "3840x2160".
        String str = videoSize.width + "x" + videoSize.height;
        this.activity.resolution = str;
    }
}
