package app.ui.home;

import android.view.View;

import app.recycler.RecyclerViewHolder;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;

/**
 * Holds one category row; gridView is set after construction by CategoryAdapter.h.
 */
public final class LiveRowViewHolder extends RecyclerViewHolder {
    public LiveHorizontalGridView gridView;

    public LiveRowViewHolder(View view) {
        super(view);
    }
}
