package mediautil;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public final class MathUtil {
    public static int ceilDivide(int numerator, int denominator) {
        return 0;
    }
}
