package cache;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class LimitedCache {
    public LimitedCache(int maxSize) {
    }
}
