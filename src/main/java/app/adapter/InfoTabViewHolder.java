package app.adapter;

import android.view.View;

import v1.W_2;

/**
 * Info tab holder of TabStripAdapter (the first tab); the tab is the row itself.
 */
public final class InfoTabViewHolder extends W_2 {
    public final View tab;

    public InfoTabViewHolder(View view) {
        super(view);
        // The tab is the root view itself, not a child looked up by id.
        this.tab = view;
    }
}
