/*
 * Acts as the listener for the exit and error dialogs on the movie player activity, chosen by
 * mode. In mode 0 (exit dialog), confirm dismisses the dialog, releases the player and finishes.
 * In mode 0, cancel re-shows the controls and restarts their hide timer. In any other mode (error
 * dialog), confirm only finishes the activity and cancel is ignored.
 */
package app.playback;

import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import app.fragments.DialogActionListener;
import app.fragments.DialogCallback;

public final class MoviePlayerDialogCallbacks implements DialogCallback, DialogActionListener {
    public final int mode;
    public final MoviePlayerActivity activity;

    public MoviePlayerDialogCallbacks(MoviePlayerActivity moviePlayerActivity, int i) {
        this.mode = i;
        this.activity = moviePlayerActivity;
    }

    private final void noop() {
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void onConfirm() {
        switch (this.mode) {
            case 0:
                MoviePlayerActivity moviePlayerActivity = this.activity;
                // The dialog and player are released before finish(), so sound and video stop
                // before the activity closes.
                moviePlayerActivity.exitDialog.dismiss();
                moviePlayerActivity.releasePlayer();
                moviePlayerActivity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }

    @Override
    public final void onCancel() {
        switch (this.mode) {
            case 0:
                MoviePlayerActivity moviePlayerActivity = this.activity;
                // Removing the pending hide first stops an earlier countdown from hiding the
                // controls that are about to reappear. startHideTimer then starts a fresh
                // countdown.
                moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideControlsTask);
                moviePlayerActivity.controlsLayout.setVisibility(0);
                moviePlayerActivity.defaultFocusView.requestFocus();
                moviePlayerActivity.startHideTimer();
                return;
            default:
                return;
        }
    }
}
