package scheduling;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class EventUploader {
    public Object eventStore;
    public Object metricsStore;
}
