/*
 * Updates a VodFragment's movie list when a data operation completes, reaching the fragment
 * through the MultiCallback's target field. Both modes run the same steps: refreshMovieList, then
 * loadMovies, then the adapter receives the fragment's movies list.
 */
package app.playback;

import app.media.tracks.MultiCallback;

import data.ContentRepository;
import app.data.CompletionListener;

public final class MovieRefreshCallback implements CompletionListener {
    public final int mode;
    public final MultiCallback holder;

    public MovieRefreshCallback(MultiCallback multiCallback, int i) {
        this.mode = i;
        this.holder = multiCallback;
    }

    @Override // data.VoidCallback
    public final void onComplete() {
        switch (this.mode) {
            case 0: {
                // The target must be a VodFragment. setItems runs last so the adapter gets the
                // movies list as it stands after both calls.
                VodFragment vodFragment = (VodFragment) this.holder.target;
                vodFragment.refreshMovieList();
                vodFragment.loadMovies();
                vodFragment.movieAdapter.setItems(vodFragment.movies);
                return;
            }
            default: {
                VodFragment vodFragment = (VodFragment) this.holder.target;
                vodFragment.refreshMovieList();
                vodFragment.loadMovies();
                vodFragment.movieAdapter.setItems(vodFragment.movies);
                return;
            }
        }
    }
}
