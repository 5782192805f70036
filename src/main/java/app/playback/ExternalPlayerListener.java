package app.playback;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * The install-external-player dialog's OK: opens the store page of the chosen player (playerType
 * 1 VLC, 2 another player app). Kind 1 comes from VodFragment, kind 2 from MovieDetailFragment.
 */
public final class ExternalPlayerListener implements DialogInterface.OnClickListener {
    /**
     * The store page of VLC, the player that setting 1 names.
     */
    public static final String VLC_PACKAGE = "org.videolan.vlc";

    public final Fragment target;
    public final int playerType;
    /**
     * Only tells the callers apart; onClick behaves the same for both.
     */
    public final int kind;

    public ExternalPlayerListener(Fragment target, int playerType, int kind) {
        this.target = target;
        this.playerType = playerType;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes first, so the dialog is gone even when no store can open.
        dialog.dismiss();
        // Setting 2 names no one package, so the store is searched for video players.
        String query = this.playerType == 1 ? "details?id=" + VLC_PACKAGE : "search?q=video%20player&c=apps";
        // The market: scheme needs a store app. Without one, startActivity throws
        // ActivityNotFoundException, which is caught below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        try {
            this.target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store on the device: nothing to open.
        }
    }
}
