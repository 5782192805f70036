package app.fragments;

import cydarex.fourkplayer.models.MovieModel;

import app.playback.VodFragment;

/**
 * Runs once the parental PIN was accepted for a movie of a locked category: the movie opens.
 */
public final class UnlockCallback implements Runnable {
    public final VodFragment fragment;
    public final int position;
    public final MovieModel movie;

    public UnlockCallback(VodFragment fragment, int position, MovieModel movie) {
        this.fragment = fragment;
        this.position = position;
        this.movie = movie;
    }

    @Override
    public final void run() {
        // Opens the detail of the unlocked movie on the same fragment. The list position does not
        // take part here.
        VodFragment.openMovieDetail(this.fragment, this.movie);
    }
}
