package app.util;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public final class Checks {

    public static void checkArgument(boolean expression) {
    }

    public static void logError(String tag, String message, Throwable error) {
    }
}
