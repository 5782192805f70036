package cydarex.fourkplayer.base.view;

import android.content.Context;
import android.util.AttributeSet;

/** The horizontal D-pad grid: the home screen's rows. */
public class LiveHorizontalGridView extends LiveGridView {
    /**
     * Passes no attributes to the two-argument constructor, so both constructors end up with
     * HORIZONTAL.
     */
    public LiveHorizontalGridView(Context c) {
        this(c, null);
    }

    public LiveHorizontalGridView(Context c, AttributeSet a) {
        super(c, a, HORIZONTAL);
    }
}
