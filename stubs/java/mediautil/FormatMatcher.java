package mediautil;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public interface FormatMatcher {

    void invoke(Object obj);
}
