package com.google.android.material.sidesheet;

import java.lang.ref.WeakReference;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public class SideSheetBehavior {

    public WeakReference viewRef;

    public void setStateInternal(int i) {
    }
}
