package text;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public final class TextFormatter {

    public static String concat(StringBuilder sb, String s, String s2) {
        return null;
    }
}
