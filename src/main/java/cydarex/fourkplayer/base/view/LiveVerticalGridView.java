package cydarex.fourkplayer.base.view;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical D-pad grid: lists and poster grids. */
public class LiveVerticalGridView extends LiveGridView {
    /**
     * Passes no attributes to the two-argument constructor, so both constructors end up with
     * VERTICAL.
     */
    public LiveVerticalGridView(Context c) {
        this(c, null);
    }

    public LiveVerticalGridView(Context c, AttributeSet a) {
        super(c, a, VERTICAL);
    }
}
