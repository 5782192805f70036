/*
 * Adds no behaviour to AppCompatSpinner; its two constructors let both layouts and code create it.
 */
package cydarex.fourkplayer.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** The sort spinner of the browse screens. */
public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context c) {
        super(c);
    }

    public CustomSpinner(Context c, AttributeSet a) {
        super(c, a);
    }
}
