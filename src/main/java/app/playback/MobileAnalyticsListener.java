/*
 * Copies playback statistics from Media3 analytics events into fields on the mobile movie player
 * activity: bandwidth estimate, video decoder name, DRM scheme and video resolution. The listener
 * renders nothing itself. Each event simply overwrites the field's previous value, and the
 * activity reads these fields when it needs them.
 */
package app.playback;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

public final class MobileAnalyticsListener implements AnalyticsListener {
    public final MovieMobilePlayerActivity activity;

    public MobileAnalyticsListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override // analytics.PlayerEventListener
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int i, long j, long bitrate) {
        // The estimate is in bits per second, and integer division truncates it to kilobits. For
        // example, 4,500,000 becomes "4500 Kb/s", and any value from 1 to 999 shows "0 Kb/s". A
        // zero or negative estimate leaves the previous text unchanged.
        if (bitrate > 0) {
            String text = new StringBuilder().append(bitrate / 1000).append(" Kb/s").toString();
            this.activity.bitrate = text;
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        // This keeps the name of the most recently initialized video decoder, so a decoder
        // re-initialization replaces it.
        this.activity.decoderName = str;
    }

    @Override // analytics.PlayerEventListener
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // Walks every current track group but reads only the format of track 0 in each. When
        // several groups carry DRM data, the last group visited decides drmScheme. The activity's
        // player must be non-null when this event arrives.
        UnmodifiableListIterator iterator = movieMobilePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (iterator.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) iterator.next()).getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                movieMobilePlayerActivity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override // analytics.PlayerEventListener
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // Raw width and height in pixels, for example "1920x1080".
        String str = videoSize.width + "x" + videoSize.height;
        this.activity.resolution = str;
    }
}
