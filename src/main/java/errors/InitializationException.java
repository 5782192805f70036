package errors;

/** Thrown when an Initializer, or one of its dependencies, cannot be built. */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        // The cause is kept, so its message and stack trace travel with this exception.
        super(cause);
    }
}
