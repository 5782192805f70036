package r1;

import android.view.View;
import android.widget.TextView;

import v1.W_2;

/** Plain stand-in for a library internal that only unreachable library code in MultiTypeAdapter uses. */
public class k_2 extends W_2 {

    public TextView u;
    public View v;

    public k_2(View view) {
        super(view);
    }
}
