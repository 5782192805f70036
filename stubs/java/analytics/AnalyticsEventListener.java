package analytics;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaLoadData;
import events.AnalyticsEvents;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface AnalyticsEventListener {
    void onEvents(Player player, AnalyticsEvents events);

    void onDownstreamFormatChanged(EventTimeInfo eventTime, MediaLoadData mediaLoadData);
}
