package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

/**
 * Series search card holder (poster and name); the creating adapter sets both fields.
 */
public final class SeriesViewHolder extends W_2 {
    public TextView title;
    public ImageView image;

    /**
     * The fields stay null until the adapter assigns them, so binding first would throw.
     */
    public SeriesViewHolder(View view) {
        super(view);
    }
}
