package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder2 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageView poster;

    public PosterViewHolder2(View view) {
        super(view);
    }
}
