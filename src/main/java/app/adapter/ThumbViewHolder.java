/*
 * Holds a row's badge and poster image views; both start null, since the constructor sets neither.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import v1.W_2;

public final class ThumbViewHolder extends W_2 {
    public ImageView badge;
    public ImageView poster;

    public ThumbViewHolder(View view) {
        super(view);
    }
}
