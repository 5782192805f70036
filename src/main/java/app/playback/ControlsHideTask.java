/*
 * Hides a view after a countdown of roughly one-second ticks, re-posting itself through the
 * activity's handler until the counter runs out. Mode 0 drives the playback controls through
 * controlsCountdown and hideControlsTask. Any other mode drives the aspect-ratio label through
 * aspectLabelCountdown and hideAspectLabelTask. A caller sets the counter first, then runs or
 * posts the task.
 */
package app.playback;

import android.os.SystemClock;

import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

public final class ControlsHideTask implements Runnable {
    public final int mode;
    public final MoviePlayerActivity activity;

    public ControlsHideTask(MoviePlayerActivity moviePlayerActivity, int i) {
        this.mode = i;
        this.activity = moviePlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                MoviePlayerActivity moviePlayerActivity = this.activity;
                int remaining = moviePlayerActivity.controlsCountdown;
                // Example: a counter of 2 ticks at 0 s (2 to 1), at 1 s (1 to 0) and at 2 s
                // (hide), so the view stays up about two seconds. A counter of 0 or less hides the
                // view at once.
                if (remaining < 1) {
                    moviePlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
                moviePlayerActivity.controlsCountdown = remaining - 1;
                // This re-posts whatever task the activity field holds now, not this instance, so
                // replacing the field redirects the next tick. postAtTime is given a time on the
                // uptimeMillis clock.
                moviePlayerActivity.handler.postAtTime(moviePlayerActivity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                return;
            }
            default: {
                MoviePlayerActivity moviePlayerActivity = this.activity;
                int remaining = moviePlayerActivity.aspectLabelCountdown;
                if (remaining < 1) {
                    moviePlayerActivity.aspectLabel.setVisibility(8);
                    return;
                }
                moviePlayerActivity.aspectLabelCountdown = remaining - 1;
                moviePlayerActivity.handler.postAtTime(moviePlayerActivity.hideAspectLabelTask, SystemClock.uptimeMillis() + 1000);
                return;
            }
        }
    }
}
