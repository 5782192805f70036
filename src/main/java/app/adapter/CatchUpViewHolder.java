package app.adapter;

import android.view.View;
import android.widget.TextView;

import v1.W_2;

import cydarex.fourkplayer.R;

/**
 * Catch-up programme row holder: the title, the "start ~ end" time and the focus badge.
 */
public final class CatchUpViewHolder extends W_2 {
    public final TextView title;
    public final TextView time;
    public final View badge;

    public CatchUpViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.time = (TextView) view.findViewById(R.id.time_range);
        // The badge is the row view itself, not a child, so focus styling covers the whole row.
        this.badge = view;
    }
}
