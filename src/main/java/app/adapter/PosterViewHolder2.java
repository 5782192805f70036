package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

public final class PosterViewHolder2 extends W_2 {
    public TextView title;
    public ImageView icon;
    public ImageView poster;

    public PosterViewHolder2(View view) {
        super(view);
    }
}
