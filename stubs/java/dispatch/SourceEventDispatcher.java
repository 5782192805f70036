package dispatch;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class SourceEventDispatcher {
    public int windowIndex;
    public Object mediaPeriodId;
}
