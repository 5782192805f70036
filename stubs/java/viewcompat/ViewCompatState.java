package viewcompat;

import java.util.WeakHashMap;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public final class ViewCompatState {

    public static WeakHashMap animatorMap;
}
