package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder whose views must be assigned after construction; the constructor leaves them null.
 */
public final class ThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageView badge;
    public ImageView poster;

    public ThumbViewHolder(View view) {
        super(view);
    }
}
