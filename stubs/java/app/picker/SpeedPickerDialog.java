package app.picker;

import android.widget.PopupWindow;

/** Plain stand-in for a library internal that only unreachable library code in ItemClickListener uses. */
public class SpeedPickerDialog {

    public PopupWindow dialog;

    public static void setSpeed(SpeedPickerDialog dialog, float speed) {
    }
}
