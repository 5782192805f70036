package mediautil;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface ValueConsumer {
    void accept(Object obj);
}
