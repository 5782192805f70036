/*
 * Holds a cast cell's image and title views, which ListContentAdapter fills in its first mode.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

public final class CastViewHolder extends W_2 {
    public ImageView image;
    public TextView title;

    public CastViewHolder(View view) {
        super(view);
    }
}
