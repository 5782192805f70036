package media;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public interface FormatMatcher {

    int isFormatSupported(Object obj);

    void invoke(Object obj);
}
