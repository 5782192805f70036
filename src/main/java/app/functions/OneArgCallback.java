package app.functions;

/**
 * A callback with one argument (a Kotlin Function1 in the original build).
 */
public interface OneArgCallback {
    /**
     * The argument and the result are untyped, so callers cast both. The implementations here
     * return null.
     */
    Object invoke(Object value);
}
