package metrics;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public enum DropReason {
    INVALID_PAYLOD
}
