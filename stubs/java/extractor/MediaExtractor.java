package extractor;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface MediaExtractor {
}
