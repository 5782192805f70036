package r1;

import android.content.Context;

/** Plain stand-in for a library internal that only unreachable library code in MultiTypeAdapter uses. */
public class q_2 {

    public Context getContext() {
        return null;
    }
}
