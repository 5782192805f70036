package futures;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class BaseFuture {
    public static ValueHelper valueHelper;

    public static void complete(BaseFuture future) {
    }

    public static class ValueHelper {
        public boolean compareAndSetValue(BaseFuture future, Object expect, Object update) {
            return false;
        }
    }
}
