package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an R8 outline holder (no library's class): the method is the one library call that
 * the app's line stands for.
 */
public final class C_2 {

    /** An unmodifiable copy of the list. */
    public static List k(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
