/*
 * Handles Media3 state changes and errors for the mobile movie player. It finishes the screen when
 * the movie ends and recovers from errors by rebuilding the player from position 0. retryCount on
 * the activity is shared state: READY resets it and each ordinary error increments it. Once it
 * exceeds 3, the player is released and an error dialog is shown whose confirm closes the
 * activity.
 */
package app.playback;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import app.fragments.ErrorDialog;

public final class MovieMobilePlayerListener implements Player.Listener {
    public final MovieMobilePlayerActivity activity;

    public MovieMobilePlayerListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // In Media3, 4 is STATE_ENDED, 3 is STATE_READY and 2 is STATE_BUFFERING. On end, the
        // player is released before the long toast and finish().
        if (i == 4) {
            movieMobilePlayerActivity.releasePlayer();
            Toast.makeText(movieMobilePlayerActivity, movieMobilePlayerActivity.strings.getMovie_ended(), 1).show();
            movieMobilePlayerActivity.finish();
        } else if (i == 3) {
            // Reaching READY shows the last restart worked, so the error budget starts over.
            movieMobilePlayerActivity.retryCount = 0;
        } else if (i == 2) {
            // If buffering starts while the controls are visible (0 is VISIBLE), the hide
            // countdown restarts, so the controls stay up for a full period from now.
            if (movieMobilePlayerActivity.controlsLayout.getVisibility() == 0) {
                movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.hideControlsTask);
                movieMobilePlayerActivity.startHideTimer();
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // 1002 is Media3's ERROR_CODE_BEHIND_LIVE_WINDOW. This case restarts at position 0 without
        // touching retryCount, so it never leads to the error dialog.
        boolean behindLiveWindow = playbackException.errorCode == 1002;
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        if (behindLiveWindow) {
            movieMobilePlayerActivity.releasePlayer();
            movieMobilePlayerActivity.startPlayback(0L, movieMobilePlayerActivity.streamUrl);
            return;
        }
        int retries = movieMobilePlayerActivity.retryCount;
        // With retryCount starting at 0, errors arriving at counts 0 to 3 each restart playback,
        // giving four restarts. The fifth error in a row with no READY in between arrives with
        // count 4 and takes this branch.
        if (retries > 3) {
            movieMobilePlayerActivity.releasePlayer();
            FragmentManager fragmentManager = movieMobilePlayerActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("fragment_error");
            // If a fragment tagged fragment_error already exists, it is passed with the
            // transaction to the helper, and no second dialog is created.
            if (fragment != null) {
                w1_2.j(transaction, fragment, null, false);
                return;
            }
            ErrorDialog errorDialog = ErrorDialog.newInstance(movieMobilePlayerActivity.strings.getPlay_back_error(), movieMobilePlayerActivity.strings.getPlay_back_error_description(), true);
            // Mode 1 means confirming this dialog finishes the activity, and cancelling it does
            // nothing.
            errorDialog.listener = new MovieDialogCallbacks(movieMobilePlayerActivity, 1);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        movieMobilePlayerActivity.retryCount = retries + 1;
        movieMobilePlayerActivity.releasePlayer();
        movieMobilePlayerActivity.startPlayback(0L, movieMobilePlayerActivity.streamUrl);
    }
}
