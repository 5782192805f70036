package layout;

import android.view.ViewGroup;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams() {
        super(0, 0);
    }
}
