/*
 * Holds a poster item's image, favorite badge and progress bar, each found by view id once at
 * construction, so ContentAdapter can bind them without further lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import v1.W_2;

public final class PosterViewHolder extends W_2 {
    public final ImageView favoriteBadge;
    public final ProgressBar progressBar;
    public final ImageView poster;

    public PosterViewHolder(View view) {
        super(view);
        this.poster = (ImageView) view.findViewById(2131427834);
        this.favoriteBadge = (ImageView) view.findViewById(2131427813);
        this.progressBar = (ProgressBar) view.findViewById(2131428162);
    }
}
