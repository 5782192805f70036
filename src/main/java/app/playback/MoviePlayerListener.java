/*
 * Reacts to Media3 playback states and errors on the movie player activity, and controls the
 * loading indicator along the way. When the movie ends, it releases the player and closes the
 * screen. On errors, it restarts playback from position 0 while retryCount allows. After that it
 * shows an error dialog whose confirm finishes the activity. READY resets retryCount and hides the
 * loading views.
 */
package app.playback;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import app.fragments.ErrorDialog;

public final class MoviePlayerListener implements Player.Listener {
    public final MoviePlayerActivity activity;

    public MoviePlayerListener(MoviePlayerActivity moviePlayerActivity) {
        this.activity = moviePlayerActivity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // 4 is STATE_ENDED, 3 is STATE_READY and 2 is STATE_BUFFERING. The player is released
        // before the long toast and finish().
        if (i == 4) {
            moviePlayerActivity.releasePlayer();
            Toast.makeText(moviePlayerActivity, moviePlayerActivity.strings.getMovie_ended(), 1).show();
            moviePlayerActivity.finish();
        } else if (i == 3) {
            // READY clears the error budget and hides both loading views (8 is GONE), because
            // playback has started.
            moviePlayerActivity.retryCount = 0;
            moviePlayerActivity.loadingView.setVisibility(8);
            moviePlayerActivity.loadingText.setVisibility(8);
        } else if (i == 2) {
            // Buffering while the controls are visible restarts their hide countdown, so the
            // controls stay up for a full period from this moment.
            if (moviePlayerActivity.controlsLayout.getVisibility() == 0) {
                moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideControlsTask);
                moviePlayerActivity.startHideTimer();
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // 1002 is Media3's ERROR_CODE_BEHIND_LIVE_WINDOW. It gets an immediate restart from
        // position 0 that does not count against retryCount.
        boolean behindLiveWindow = playbackException.errorCode == 1002;
        MoviePlayerActivity moviePlayerActivity = this.activity;
        if (behindLiveWindow) {
            // The loading views are hidden before the restart; the next READY hides them again.
            moviePlayerActivity.loadingView.setVisibility(8);
            moviePlayerActivity.loadingText.setVisibility(8);
            moviePlayerActivity.releasePlayer();
            moviePlayerActivity.startPlayback(0L, moviePlayerActivity.streamUrl);
            return;
        }
        int retries = moviePlayerActivity.retryCount;
        // Counts 0 to 3 each allow one more restart, so four errors in a row are retried. The
        // fifth, arriving with count 4 before any READY, reaches the dialog.
        if (retries > 3) {
            moviePlayerActivity.releasePlayer();
            FragmentManager fragmentManager = moviePlayerActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("fragment_error");
            // If a fragment tagged fragment_error is already present, it goes to the helper with
            // the transaction, and no new dialog is built.
            if (fragment != null) {
                w1_2.j(transaction, fragment, null, false);
                return;
            }
            ErrorDialog errorDialog = ErrorDialog.newInstance(moviePlayerActivity.strings.getPlay_back_error(), moviePlayerActivity.strings.getPlay_back_error_description(), true);
            // Mode 1 gives the dialog a confirm that finishes the activity and a cancel that does
            // nothing.
            errorDialog.listener = new MoviePlayerDialogCallbacks(moviePlayerActivity, 1);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        moviePlayerActivity.retryCount = retries + 1;
        moviePlayerActivity.releasePlayer();
        moviePlayerActivity.startPlayback(0L, moviePlayerActivity.streamUrl);
    }
}
