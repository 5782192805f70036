/*
 * Reacts to Media3 player state changes and errors in the mobile series player. Ended playback
 * advances through the episode list or closes the activity. A "behind live window" error restarts
 * from the saved position. Other errors restart from 0 until the retry counter passes 3, then show
 * an error dialog whose buttons SeriesMobileControlsCallback type 2 handles. Reaching READY resets
 * the counter, so only errors with no READY in between add up.
 */
package app.series.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import app.fragments.ErrorDialog;

public final class SeriesMobilePlayerListener implements Player.Listener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobilePlayerListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        if (state != 4) {
            if (state != 3) {
                // BUFFERING (2): visible controls get a new hide countdown, so they stay up for
                // the full delay.
                if (state == 2) {
                    if (seriesMobilePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                        seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
                        seriesMobilePlayerActivity.scheduleHideControls();
                        return;
                    }
                    return;
                }
                return;
            }
            // READY (3) clears the retry counter, so earlier failures no longer count.
            seriesMobilePlayerActivity.retryCount = 0;
            return;
        }
        // Playback ended: continue with the next episode or close
        seriesMobilePlayerActivity.releasePlayer();
        // ENDED (4): with 4 episodes, index 2 moves to 3 and plays; at index 3 the activity
        // releases the player and finishes.
        if (seriesMobilePlayerActivity.episodeIndex < seriesMobilePlayerActivity.episodes.size() - 1) {
            seriesMobilePlayerActivity.episodeIndex++;
            seriesMobilePlayerActivity.releasePlayer();
            seriesMobilePlayerActivity.playEpisode(seriesMobilePlayerActivity.episodeIndex);
            return;
        }
        seriesMobilePlayerActivity.releasePlayer();
        seriesMobilePlayerActivity.finish();
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Behind the live window: restart from the saved position
        if (playbackException.errorCode == 1002) {
            SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
            seriesMobilePlayerActivity.releasePlayer();
            long position = seriesMobilePlayerActivity.getSavedPosition(seriesMobilePlayerActivity.streamId);
            seriesMobilePlayerActivity.resumePosition = position;
            seriesMobilePlayerActivity.startPlayback(position, seriesMobilePlayerActivity.streamUrl);
            return;
        }
        int retries = this.activity.retryCount;
        // Counts 0 to 3 trigger a retry and increment; the fifth error in a row sees 4 and shows
        // the dialog.
        if (retries > 3) {
            SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
            seriesMobilePlayerActivity.releasePlayer();
            FragmentManager fragmentManager = seriesMobilePlayerActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String str = "fragment_error";
            // An existing "fragment_error" fragment is passed to w1_2.j and no second dialog is
            // created.
            Fragment fragment = fragmentManager.findFragmentByTag(str);
            if (fragment != null) {
                w1_2.j(transaction, fragment, null, false);
                return;
            }
            ErrorDialog newInstance = ErrorDialog.newInstance(seriesMobilePlayerActivity.wordModels.getPlay_back_error(), seriesMobilePlayerActivity.wordModels.getPlay_back_error_description(), false);
            newInstance.listener = new SeriesMobileControlsCallback(seriesMobilePlayerActivity, 2);
            newInstance.show(fragmentManager, str);
            return;
        }
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        seriesMobilePlayerActivity.retryCount = retries + 1;
        seriesMobilePlayerActivity.releasePlayer();
        // Each retry restarts the same URL from position 0, not from the saved position.
        seriesMobilePlayerActivity.startPlayback(0L, seriesMobilePlayerActivity.streamUrl);
    }
}
