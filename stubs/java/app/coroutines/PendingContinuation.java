package app.coroutines;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface PendingContinuation {

    boolean cancel(Throwable cause);

    void resumeWith(Object result);
}
