package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Info tab holder of VodItemAdapter (the first tab); the tab is the row itself.
 */
public final class InfoTabViewHolder extends RecyclerView.ViewHolder {
    public final View tab;

    public InfoTabViewHolder(View view) {
        super(view);
        this.tab = view;
    }
}
