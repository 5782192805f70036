/*
 * Holder carrying a title text plus icon and poster images, all unset by its constructor for
 * callers to fill.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

public final class PlayerEpisodeViewHolder extends W_2 {
    public TextView title;
    public ImageView icon;
    public ImageView poster;

    public PlayerEpisodeViewHolder(View view) {
        super(view);
    }
}
