/*
 * Holds a category row view plus its grid, which CategoryAdapter assigns after construction.
 */
package app.ui.home;

import android.view.View;

import v1.W_2;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;

public final class LiveRowViewHolder extends W_2 {
    public LiveHorizontalGridView gridView;

    public LiveRowViewHolder(View view) {
        super(view);
    }
}
