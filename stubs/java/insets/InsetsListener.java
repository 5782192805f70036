package insets;

import android.view.View;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface InsetsListener {
    WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets);
}
