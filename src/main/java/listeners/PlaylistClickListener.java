/*
 * Gives each button on the playlist screen its handler through a fixed action code. Code 0 calls
 * restore on the payment helper and 1 reloads the playlist. Code 2 opens the app's web-site link
 * through an intent, 3 copies the account text to the clipboard, and any other code copies the
 * stored key text, each copy followed by a toast.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

import app.security.StringResolver;

public final class PlaylistClickListener implements View.OnClickListener {

    public final int action;
    public final PlaylistActivity activity;

    public PlaylistClickListener(PlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All three strings are resolved on every click, even for actions that don't use them.
        String parameter = StringResolver.resolve("ScKit-a98c7bda85e40f85f094aa07177ebcc664e85de68a77fca05443d1ffdc61807b", "ScKit-f9b75eb8cce8b2ad");
        String clipLabel = StringResolver.resolve("ScKit-a31e069cd5f747ed9c0545ed35b5100f", "ScKit-f9b75eb8cce8b2ad");
        String clipboardService = StringResolver.resolve("ScKit-a2d6133ee655ed2f0cba946cfd0aae80", "ScKit-f9b75eb8cce8b2ad");
        int i = PlaylistActivity.DEFAULT_INDEX;
        PlaylistActivity ctx = this.activity;
        switch (action) {
            case 0:
                ctx.paymentHelper.restore();
                return;
            case 1:
                ctx.reloadPlaylist();
                return;
            case 2:
                try {
                    // The intent action is resolved at runtime and paired with the parsed link.
                    String action = StringResolver.resolve("ScKit-186fadb73fb855aec619d0238e62467dc5985f465fe2aa35787da82b41dc0811", "ScKit-f9b75eb8cce8b2ad");
                    StringResolver.resolve("ScKit-8b575386547f4785af4c5a7e9d56d7287f960f00973d51b001bbc6934a3a7122", "ScKit-f9b75eb8cce8b2ad");
                    Uri uri = Uri.parse(ctx.appInfo.getWebSite_link());
                    Intent intent = new Intent(action, uri);
                    intent.addFlags(276856832);
                    ctx.startActivity(intent);
                    return;
                } catch (Exception ignore) {
                    return;
                }
            case 3: {
                String str = ctx.accountText.getText().toString();
                // The service name is resolved at runtime; a null manager means nothing is copied
                // and no toast shows.
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(clipboardService);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, str));
                    Toast.makeText(ctx, parameter, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            // Any code outside 0 to 3 lands here, so the same listener class serves the key-copy
            // button.
            default: {
                String str = ctx.storedKeyText.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(clipboardService);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, str));
                    Toast.makeText(ctx, parameter, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }

}
