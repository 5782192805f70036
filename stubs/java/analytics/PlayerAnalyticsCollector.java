package analytics;

import android.util.SparseArray;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class PlayerAnalyticsCollector {
    public SparseArray eventTimes;
}
