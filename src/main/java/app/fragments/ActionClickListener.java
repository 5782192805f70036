/*
 * Handles clicks for the activation dialog, with one instance per control and the action code
 * fixed at construction. Code 0 is the primary button, 1 cancel, 2 reload, 3 pay, 4 copies the
 * device ID text, and any other code copies the saved key. Each branch reaches the dialog's state
 * through the ActivationFragment it holds and acts on the host activity cast to AppContextHolder.
 */
package app.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import core.AppContextHolder;
import data.PaymentHelper;
import data.DataLoader;
import app.state.HostState;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ActivationFragment fragment;

    public ActionClickListener(ActivationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 2 dismiss the dialog after acting, while case 3, case 4 and the default leave
        // it open.
        switch(this.action){
            case 0: {
                ActivationFragment fragment = this.fragment;
                HostState host = fragment.host;
                int resultCode = host.resultCode;
                AppContextHolder activity = (AppContextHolder)host.activity;
                // A resultCode of -1 marks the blocked state. In that state TV devices close the
                // app and other devices try to open a web page. Any other code lets the app
                // continue.
                if (resultCode == -1) {
                    if(DataLoader.isTv(activity)){
                        activity.closeApp();
                    }else {
                        try {
                            Uri uri = Uri.parse("https://t.me/samplechannel/manage/");
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            // These flags open the page in a fresh task that stays out of the
                            // recents list. If no app can handle the link, the thrown exception is
                            // swallowed and the dialog is still dismissed below.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }catch (Exception e){}
                    }
                } else {
                    activity.continueApp();
                }
                fragment.dismiss();
                return;
            }
            case 1: {
                ActivationFragment fragment = this.fragment;
                AppContextHolder activity = (AppContextHolder)fragment.host.activity;
                activity.closeApp();
                fragment.dismiss();
                return;
            }
            case 2: {
                ActivationFragment fragment = this.fragment;
                AppContextHolder activity = (AppContextHolder)fragment.host.activity;
                activity.reloadApp();
                fragment.dismiss();
                return;
            }
            // The pay action does not dismiss the dialog, because the result arrives later through
            // onReply().
            case 3:
                // Variables declared here without braces (fragment, context, text, clipboard)
                // share the scope of the whole switch block, which is why case 4 and the default
                // reassign them instead of declaring them again.
                ActivationFragment fragment = this.fragment;
                PaymentHelper billingClient = fragment.billingClient;
                billingClient.restore();
                return;
            case 4:
                fragment = this.fragment;
                Context context = fragment.requireContext();
                String text = fragment.deviceIdView.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null, and in that case nothing is copied and no
                // toast appears.
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", text);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Action 5, set on the second copy icon, and any unknown code end up here and copy
                // the saved key text rather than the device ID.
                fragment = this.fragment;
                 context = fragment.requireContext();
                 text = fragment.savedKeyView.getText().toString();

                 clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", text);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
