package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * Holder whose views are left null here and must be assigned by the creating code before binding.
 */
public final class ChannelViewHolder extends RecyclerViewHolder {
    public ImageView badge;
    public ImageView icon;
    public TextView label;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
