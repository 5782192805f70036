package movies;

import app.playback.VodFragment;

import io.realm.Realm;

/**
 * Runs once a movie's favourite mark was saved: the grid is redrawn so its badge follows.
 * state is 0 when the movie was added and 1 when it was removed.
 */
public final class MovieFavoriteCallback implements Realm.Transaction.OnSuccess {
    public final VodFragment fragment;
    public final int state;

    public MovieFavoriteCallback(VodFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onSuccess() {
        // Null when the grid was never built or was torn down; then nothing is redrawn.
        if (this.fragment.movieAdapter != null) {
            // The whole grid is redrawn because the changed movie's position is not known here.
            this.fragment.movieAdapter.notifyDataSetChanged();
        }
    }
}
