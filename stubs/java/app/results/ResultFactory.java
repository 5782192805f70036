package app.results;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public final class ResultFactory {

    public static Object failure(Throwable exception) {
        return null;
    }
}
