package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

/**
 * Live channel row holder: name, number, logo and the favourite, catch-up, lock and selected
 * marks. MultiTypeAdapter (viewType 2) sets the fields.
 */
public final class EpgChannelViewHolder extends W_2 {
    public TextView name;
    public TextView number;
    public ImageView logo;
    public ImageView favorite;
    public ImageView archive;
    public ImageView lock;
    public ImageView selected;

    /**
     * All seven views stay null until the adapter assigns them after construction.
     */
    public EpgChannelViewHolder(View view) {
        super(view);
    }
}
