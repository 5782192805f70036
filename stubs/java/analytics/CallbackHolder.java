package analytics;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class CallbackHolder {
    public int kind;
}
