package accessibility;

import android.view.View;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public interface AccessibilityCommand {

    boolean dispatchStateChange(View view);
}
