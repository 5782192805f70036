/*
 * Holder with title and subtitle text views; its constructor leaves both unset, so callers must
 * assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import v1.W_2;

public final class DualTextViewHolder extends W_2 {
    public TextView subtitle;
    public TextView title;

    public DualTextViewHolder(View itemView) {
        super(itemView);
    }
}
