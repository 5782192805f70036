package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tab row holder of VodItemAdapter; the tab is the row itself.
 */
public final class TabViewHolder extends RecyclerView.ViewHolder {
    public final View tab;

    public TabViewHolder(View view) {
        super(view);
        this.tab = view;
    }
}
