package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a cast member, holding a photo and a name.
 */
public final class CastViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;

    public CastViewHolder(View view) {
        super(view);
    }
}
