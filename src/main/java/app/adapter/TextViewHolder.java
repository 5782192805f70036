/*
 * Holds the single title view for setting rows that CatchUpAdapter binds in mode 0.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import v1.W_2;

public final class TextViewHolder extends W_2 {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
