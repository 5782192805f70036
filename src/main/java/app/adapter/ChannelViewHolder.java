package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder whose views are left null here and must be assigned by the creating code before binding.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView badge;
    public ImageView icon;
    public TextView label;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
