package app.core;

import app.playback.VodFragment;

import app.adapter.ContentAdapter;

/**
 * Runs once the PIN dialog accepted the parental code, and applies the position it was made for;
 * kind picks the screen and target is that screen's object.
 */
public final class PositionCallback implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public PositionCallback(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 15 acts; any other kind returns without effect.
        switch (this.kind) {
            // A locked movie category (SettingsClickHandler kind 5): it opens as an unlocked one does.
            case 15: {
                VodFragment vod = (VodFragment) this.target;
                // The category is set before the movies load and the details update.
                vod.categoryIndex = this.position;
                vod.loadMovies();
                vod.updateDetails();
                ContentAdapter adapter = vod.movieAdapter;
                // Clears the movie list's focus mark and redraws the row that had it.
                int previous = adapter.focusedPosition;
                adapter.focusedPosition = -1;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(adapter.focusedPosition);
                return;
            }
            default:
                return;
        }
    }
}
