package app.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import v1.W_2;

/**
 * Checklist row holder; the creating adapter sets the title.
 */
public final class CheckedViewHolder extends W_2 {
    public CheckedTextView title;

    /**
     * The title stays null until the adapter assigns it after construction.
     */
    public CheckedViewHolder(View view) {
        super(view);
    }
}
