/*
 * Answers the mobile player's dialogs, where actionType names the dialog: 0 the resume prompt, 1
 * the exit prompt, other values the playback error dialog from SeriesMobilePlayerListener. Confirm
 * and cancel route to different activity calls per type. Each path that reveals the controls
 * cancels the pending hideControlsRunnable before scheduleHideControls, then gives play/pause the
 * focus.
 */
package app.series.ui;

import android.view.View;

import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;

import app.fragments.DialogActionListener;
import app.fragments.DialogCallback;

public final class SeriesMobileControlsCallback implements DialogCallback, DialogActionListener {
    public final int actionType;
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileControlsCallback(SeriesMobilePlayerActivity seriesMobilePlayerActivity, int actionType) {
        this.actionType = actionType;
        this.activity = seriesMobilePlayerActivity;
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
     * Declining to resume: playback starts from position 0 of the same stream URL with the
     * controls shown.
     */
    public void showControls() {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
        seriesMobilePlayerActivity.startPlayback(0L, seriesMobilePlayerActivity.streamUrl);
        seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
        seriesMobilePlayerActivity.scheduleHideControls();
        seriesMobilePlayerActivity.playPauseButton.requestFocus();
    }

    @Override
    public void onCancel() {
        switch (this.actionType) {
            case 0:
                showControls();
                return;

            case 1: {
                // Cancelling the exit dialog keeps playing and just brings the controls back.
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
                seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
                seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesMobilePlayerActivity.scheduleHideControls();
                seriesMobilePlayerActivity.playPauseButton.requestFocus();
                return;
            }

            default: {
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
                // After an error, cancel moves to the next episode if there is one; with 3
                // episodes, index 1 goes to 2 and index 2 does nothing.
                if (seriesMobilePlayerActivity.episodeIndex < seriesMobilePlayerActivity.episodes.size() - 1) {
                    seriesMobilePlayerActivity.episodeIndex++;
                    seriesMobilePlayerActivity.releasePlayer();
                    seriesMobilePlayerActivity.playEpisode(seriesMobilePlayerActivity.episodeIndex);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onConfirm() {
        switch (this.actionType) {
            case 0: {
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
                seriesMobilePlayerActivity.resumeDialog.dismiss();
                seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesMobilePlayerActivity.playPauseButton.requestFocus();
                // Resuming starts the stream at the stored resumePosition, not at 0.
                seriesMobilePlayerActivity.startPlayback(seriesMobilePlayerActivity.resumePosition, seriesMobilePlayerActivity.streamUrl);
                seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
                seriesMobilePlayerActivity.scheduleHideControls();
                return;
            }

            case 1: {
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
                seriesMobilePlayerActivity.exitDialog.dismiss();
                // The player is released before finish so no playback survives the activity.
                seriesMobilePlayerActivity.releasePlayer();
                seriesMobilePlayerActivity.finish();
                return;
            }

            default:
                this.activity.finish();
                return;
        }
    }
}
