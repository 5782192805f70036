/*
 * Copies ExoPlayer analytics events into display fields of the series player: bitrate, decoder
 * name, DRM scheme and video resolution.
 */
package app.series.ui;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import java.util.ListIterator;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class SeriesPlayerAnalyticsListener implements AnalyticsListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerAnalyticsListener(SeriesPlayerActivity seriesPlayerActivity) {
        this.activity = seriesPlayerActivity;
    }

    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime source, int loadTimeMs, long bytesLoaded, long bitrateEstimate) {
        // Non-positive estimates are skipped, so the last value stays; 800,000 bits/s shows as
        // "800 Kb/s".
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
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Checks the first format of every current track group; when several carry DRM data, the
        // last one seen sets drmScheme.
        ListIterator<Tracks.Group> it = seriesPlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (it.hasNext()) {
            DrmInitData initData = ((Tracks.Group) it.next()).getTrackFormat(0).drmInitData;
            if (initData != null) {
                seriesPlayerActivity.drmScheme = initData.schemeType;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // Stored as width x height, e.g. "1280x720".
        StringBuilder sb = new StringBuilder();
        sb.append(videoSize.width);
        sb.append("x");
        sb.append(videoSize.height);
        this.activity.resolution = sb.toString();
    }
}
