/*
 * Holds a poster tile view and its image view, which PosterAdapter assigns.
 */
package app.ui.home;

import android.view.View;
import android.widget.ImageView;

import v1.W_2;

public final class PosterViewHolder extends W_2 {
    public ImageView posterView;

    public PosterViewHolder(View view) {
        super(view);
    }
}
