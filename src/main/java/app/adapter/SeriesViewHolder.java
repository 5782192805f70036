package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Series search card holder (poster and name); the creating adapter sets both fields.
 */
public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;

    public SeriesViewHolder(View view) {
        super(view);
    }
}
