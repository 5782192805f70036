package app.adapter;

import android.view.View;
import android.widget.TextView;

import v1.W_2;

import cydarex.fourkplayer.R;

/**
 * Category row holder: the name, the item count and the selected indicator, looked up once.
 */
public final class CategoryViewHolder extends W_2 {
    public final TextView title;
    public final TextView count;
    public final View indicator;

    /**
     * The row layout must contain the title, count and indicator ids. A missing id leaves that
     * field null.
     */
    public CategoryViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.count = (TextView) view.findViewById(R.id.count);
        this.indicator = view.findViewById(R.id.indicator);
    }
}
