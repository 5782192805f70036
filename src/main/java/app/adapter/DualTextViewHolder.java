package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with two text fields; whoever creates it has to set them.
 */
public final class DualTextViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitle;
    public TextView title;

    public DualTextViewHolder(View itemView) {
        super(itemView);
    }
}
