package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

/**
 * Channel search card holder (logo and name); the creating adapter sets both fields.
 */
public final class ChannelCardViewHolder extends W_2 {
    public TextView title;
    public ImageView image;

    /**
     * Both fields stay null until the adapter assigns them after construction.
     */
    public ChannelCardViewHolder(View view) {
        super(view);
    }
}
