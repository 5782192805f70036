/*
 * Bundles several playlist-screen callbacks on one object. A saved playlist closes the dialog and
 * reloads, confirming exits the whole app, resetPosition restarts the payment request with a fresh
 * retry count, and messages show as short toasts.
 */
package listeners;

import android.widget.Toast;

import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

import fragments.ConfirmDialogListener;
import app.fragments.MessageListener;
import app.fragments.DnsFragment;

import app.fragments.PlaylistSavedListener;

public final class PlaylistCallback implements PlaylistSavedListener, MessageListener, ConfirmDialogListener {

    public final PlaylistActivity activity;

    public PlaylistCallback(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlaylistSaved() {
        PlaylistActivity ctx = this.activity;
        ctx.launchedFromIntent = false;
        DnsFragment playlistCard = ctx.playlistDialog;
        playlistCard.dismiss();
        ctx.reloadPlaylist();
    }

    @Override
    public void onConfirm() {
        activity.finishAffinity();
        // finishAffinity closes this task's activities, and System.exit then ends the process
        // outright.
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void resetPosition() {
        // Resets the retry counter before sending, so the count starts from zero for this request.
        this.activity.retryCount = 0;
        this.activity.sendPaymentRequest();
    }
}
