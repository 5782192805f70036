package app.ui.home;

import android.view.View;
import android.widget.ImageView;

import app.recycler.RecyclerViewHolder;

/**
 * Holds one poster; posterView is set after construction by PosterAdapter.h.
 */
public final class PosterViewHolder extends RecyclerViewHolder {
    public ImageView posterView;

    public PosterViewHolder(View view) {
        super(view);
    }
}
