package mediautil;

import androidx.media3.common.FlagSet;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface IterationCallback {
    void notifyEvents(Object obj, FlagSet flagSet);
}
