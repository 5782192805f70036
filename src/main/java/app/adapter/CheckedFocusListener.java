package app.adapter;

import android.view.View;

/**
 * Focus listener of a checklist row: the focused row's title is selected, so a marquee title
 * scrolls.
 */
public final class CheckedFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final CheckedViewHolder holder;

    public CheckedFocusListener(int kind, CheckedViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus clears the selection, so only the focused row's title scrolls.
        this.holder.title.setSelected(hasFocus);
    }
}
