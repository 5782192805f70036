package app.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one poster; posterView is set after construction by PosterAdapter.h.
 */
public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;

    public PosterViewHolder(View view) {
        super(view);
    }
}
