package platforminfo;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class LibraryVersionInfo {
    public LibraryVersionInfo(String name, String version) {
    }
}
