package util;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public final class Platform {
    public static int sdkInt;
}
