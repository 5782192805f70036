package events;

import android.util.SparseArray;
import androidx.media3.common.FlagSet;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class AnalyticsEvents {
    public AnalyticsEvents(FlagSet flags, SparseArray eventTimes) {
    }
}
