/*
 * Copies ExoPlayer analytics events into display fields of the mobile series player: bitrate,
 * decoder name, DRM scheme and video resolution.
 */
package app.series.ui;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;

import java.util.ListIterator;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class SeriesMobileAnalyticsListener implements AnalyticsListener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileAnalyticsListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime source, int loadTimeMs, long bytesLoaded, long bitrateEstimate) {
        // Non-positive estimates are skipped, so the last shown bitrate stays; 2,500,000 bits/s
        // shows as "2500 Kb/s".
        if (bitrateEstimate > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(bitrateEstimate / 1000);
            sb.append(" Kb/s");
            this.activity.bitrateInfo = sb.toString();
        }
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderName = str;
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        // Checks the first format of every current track group; when several carry DRM data, the
        // last one seen sets drmScheme.
        ListIterator<Tracks.Group> it = seriesMobilePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (it.hasNext()) {
            DrmInitData initData = ((Tracks.Group) it.next()).getTrackFormat(0).drmInitData;
            if (initData != null) {
                seriesMobilePlayerActivity.drmScheme = initData.schemeType;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // Stored as width x height, e.g. "1920x1080".
        StringBuilder sb = new StringBuilder();
        sb.append(videoSize.width);
        sb.append("x");
        sb.append(videoSize.height);
        this.activity.resolution = sb.toString();
    }
}
