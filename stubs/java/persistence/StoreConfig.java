package persistence;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class StoreConfig {
    public int loadBatchSize;
}
