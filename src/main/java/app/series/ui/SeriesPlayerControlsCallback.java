/*
 * Answers the series player's dialogs, where actionType names the dialog: 0 the resume prompt, 1
 * the exit prompt, other values finish on confirm and play the next episode on cancel. Before
 * play/pause takes focus, the seek bar is made unfocusable, and each reveal of the controls
 * cancels the pending hideControlsRunnable before scheduling a new hide.
 */
package app.series.ui;

import android.view.View;

import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import app.fragments.DialogActionListener;
import app.fragments.DialogCallback;

public final class SeriesPlayerControlsCallback implements DialogCallback, DialogActionListener {
    public final int actionType;
    public final SeriesPlayerActivity activity;

    public SeriesPlayerControlsCallback(SeriesPlayerActivity seriesPlayerActivity, int i) {
        this.actionType = i;
        this.activity = seriesPlayerActivity;
    }

    @Override
    public void onAction() {
        switch (this.actionType) {
            case 0:
                showControls();
                return;

            default:
                return;
        }
    }

    /**
     * Declining to resume starts from position 0 of the same stream URL.
     */
    public void showControls() {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        seriesPlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
        seriesPlayerActivity.startPlayback(0L, seriesPlayerActivity.streamUrl);
        seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsRunnable);
        seriesPlayerActivity.scheduleHideControls();
        // With the seek bar unfocusable, focus goes to play/pause and not to the bar.
        seriesPlayerActivity.seekBar.setFocusable(false);
        seriesPlayerActivity.playPauseButton.requestFocus();
    }

    @Override
    public final void onCancel() {
        switch (this.actionType) {
            case 0:
                showControls();
                return;

            case 1: {
                // Cancelling exit keeps playing and brings the controls back with a fresh hide
                // countdown.
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsRunnable);
                seriesPlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesPlayerActivity.scheduleHideControls();
                seriesPlayerActivity.playPauseButton.requestFocus();
                return;
            }

            default: {
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                // Advances only if a later episode exists; with 5 episodes, index 4 stays and
                // nothing happens.
                if (seriesPlayerActivity.episodeIndex < seriesPlayerActivity.episodes.size() - 1) {
                    seriesPlayerActivity.episodeIndex++;
                    seriesPlayerActivity.releasePlayer();
                    seriesPlayerActivity.playEpisode(seriesPlayerActivity.episodeIndex);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onConfirm() {
        switch (this.actionType) {
            case 0: {
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                seriesPlayerActivity.resumeDialog.dismiss();
                seriesPlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesPlayerActivity.seekBar.setFocusable(false);
                seriesPlayerActivity.playPauseButton.requestFocus();
                // Resuming starts at the stored resumePosition instead of 0.
                seriesPlayerActivity.startPlayback(seriesPlayerActivity.resumePosition, seriesPlayerActivity.streamUrl);
                seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsRunnable);
                seriesPlayerActivity.scheduleHideControls();
                return;
            }

            case 1: {
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                seriesPlayerActivity.exitDialog.dismiss();
                // The player is released before finish so no playback outlives the activity.
                seriesPlayerActivity.releasePlayer();
                seriesPlayerActivity.finish();
                return;
            }

            default:
                this.activity.finish();
                return;
        }
    }
}
