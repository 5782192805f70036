package app.view;

import android.content.Context;
import android.view.MenuInflater;

/** Plain stand-in for a library internal that only unreachable library code in ToolbarActionMode uses. */
public class ModeMenuInflater extends MenuInflater {

    public ModeMenuInflater(Context context) {
        super(context);
    }
}
