/*
 * Acts as the listener for two dialogs on the mobile movie player, chosen by mode. In mode 0 it
 * backs the exit-confirmation dialog: confirming tears the player down and closes the screen, and
 * cancelling brings the controls back with a fresh auto-hide timer. In any other mode, as used for
 * the playback error dialog, confirm only finishes the activity and cancel does nothing. onAction
 * is empty in both modes.
 */
package app.playback;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import app.fragments.DialogActionListener;
import app.fragments.DialogCallback;

public final class MovieDialogCallbacks implements DialogCallback, DialogActionListener {
    public final int mode;
    public final MovieMobilePlayerActivity activity;

    public MovieDialogCallbacks(MovieMobilePlayerActivity movieMobilePlayerActivity, int i) {
        this.mode = i;
        this.activity = movieMobilePlayerActivity;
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
                MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
                // The dialog is dismissed and the player released before finish(), so playback
                // stops straight away instead of waiting for the activity to close.
                movieMobilePlayerActivity.exitDialog.dismiss();
                movieMobilePlayerActivity.releasePlayer();
                movieMobilePlayerActivity.finish();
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
                MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
                // Any pending hide is cancelled first, so an older countdown cannot hide the
                // controls right after they reappear. startHideTimer then schedules a new
                // countdown.
                movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.hideControlsTask);
                movieMobilePlayerActivity.controlsLayout.setVisibility(0);
                movieMobilePlayerActivity.defaultFocusView.requestFocus();
                movieMobilePlayerActivity.startHideTimer();
                return;
            default:
                return;
        }
    }
}
