package app.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;

/**
 * Holds one category row; gridView is set after construction by CategoryAdapter.h.
 */
public final class LiveRowViewHolder extends RecyclerView.ViewHolder {
    public LiveHorizontalGridView gridView;

    public LiveRowViewHolder(View view) {
        super(view);
    }
}
