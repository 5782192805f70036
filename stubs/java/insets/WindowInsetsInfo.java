package insets;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class WindowInsetsInfo {
    public InsetsImpl impl;

    public int getTopInset() {
        return 0;
    }
}
