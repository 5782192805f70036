/*
 * Inflates the catch-up layout and keeps a reference to each of its views, looked up once by id.
 * inflate() always inflates without attaching, then adds the root to the parent itself when asked.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;

/** Binding of the catch-up layout (fragment_catchup): the lists (child 0 of viewFlipper) and the loading view (child 1). */
public final class CatchupBinding {
    public final View root;
    public final ViewFlipper viewFlipper;
    public final LiveVerticalGridView dayList;
    public final LiveVerticalGridView eventList;
    public final TextView channelText;
    public final TextView eventTitle;
    public final TextView eventTime;
    public final TextView eventDescription;

    /**
     * Private, so bindings are made only through inflate(). Any id missing from the layout leaves
     * its field null.
     */
    private CatchupBinding(View root) {
        this.root = root;
        viewFlipper = root.findViewById(R.id.viewFlipper);
        dayList = root.findViewById(R.id.dayList);
        eventList = root.findViewById(R.id.eventList);
        channelText = root.findViewById(R.id.channelText);
        eventTitle = root.findViewById(R.id.eventTitle);
        eventTime = root.findViewById(R.id.eventTime);
        eventDescription = root.findViewById(R.id.eventDescription);
    }

    public static CatchupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_catchup, parent, false);
        // Passing parent to inflate still gives the root its layout params. When attaching, parent
        // must be non-null or addView throws.
        if (attachToParent) parent.addView(root);
        return new CatchupBinding(root);
    }
}
