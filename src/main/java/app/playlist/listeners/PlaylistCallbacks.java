package app.playlist.listeners;

import android.widget.Toast;

import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

import fragments.LifecycleCallbacks;
import fragments.MessageCallbacks;
import fragments.PlaylistDialog;

import callbacks.ActionCallbacks;

/**
 * Routes dialog and message events back to the PlaylistActivity. onStart and onCancel do nothing.
 */
public final class PlaylistCallbacks implements ActionCallbacks, MessageCallbacks, LifecycleCallbacks {

    public final PlaylistActivity activity;

    public PlaylistCallbacks(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRetry() {
        PlaylistActivity ctx = this.activity;
        // Cleared before reloadPlaylist runs, so the reload sees it as false.
        ctx.launchedFromIntent = false;
        PlaylistDialog playlistCard = ctx.playlistDialog;
        playlistCard.setVisible(false, false);
        ctx.reloadPlaylist();
    }

    @Override
    public void onConfirm() {
        // Closes every activity in the task, then ends the process outright.
        activity.finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReset() {
        // Resets the counter so the new payment request starts from zero retries.
        this.activity.retryCount = 0;
        this.activity.sendPaymentRequest();
    }
}
