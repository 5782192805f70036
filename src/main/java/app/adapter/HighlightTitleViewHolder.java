/*
 * Holder that finds its title text and selection highlight by id once at construction, so each
 * bind reuses them without lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import cydarex.fourkplayer.R;

import v1.W_2;

public final class HighlightTitleViewHolder extends W_2 {
    public final View highlight;
    public final TextView title;

    public HighlightTitleViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.highlight = view.findViewById(R.id.selected_highlight);
    }
}
