package app.adapter;

import android.view.View;

import v1.W_2;

/**
 * Tab row holder of TabStripAdapter; the tab is the row itself.
 */
public final class TabViewHolder extends W_2 {
    public final View tab;

    public TabViewHolder(View view) {
        super(view);
        // tab and itemView are the same view.
        this.tab = view;
    }
}
