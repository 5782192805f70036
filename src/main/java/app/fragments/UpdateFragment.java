/*
 * An update prompt dialog whose message, button texts, hasUpdate flag and updateController are
 * plain fields. onCreateView copies the three texts into the views once, so changes made later
 * don't show. Confirm with an update either starts an UpdateDownloadTask on the APK link
 * (direct-download builds) or opens that link through an Intent with a resolved action. If no
 * activity handles it, a second Intent uses a resolved prefix plus the package name. Cancel, or
 * confirm without an update, only dismisses.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.player.PreferenceUpdater;
import app.player.SettingsFragment;
import app.player.UpdateDownloadTask;
import app.security.StringResolver;
import app.util.AppHelper;

public class UpdateFragment extends DialogFragment implements View.OnClickListener 
{
    // UI Components
    public TextView messageView;
    public Button confirmButton, cancelButton;
    
    // State tracking
    public String messageText = "";
    public String confirmText = "";
    public String cancelText = "";
    /**
     * When false, the confirm button behaves like cancel.
     */
    public boolean hasUpdate = false;
    
    // Dependencies
    public PreferenceUpdater updateController;

    public UpdateFragment() {

    }

    /**
     * The superclass call alone sets the dialog up, so it is in place before
     * the view is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624031, container, false);

        // Initialize views
        messageView = view.findViewById(2131428325);
        confirmButton = view.findViewById(2131427485);
        cancelButton = view.findViewById(2131427470);

        // Set listeners
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Set text values
        messageView.setText(messageText);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);

        return view;
    }

    @Override
    public final void onClick(View v) 
    {
        // The button is told apart by its id, the same id used to find confirmButton in
        // onCreateView.
        if (v.getId() == 2131427485) {
            if (hasUpdate) {
                // All the work goes through the settings fragment held by updateController, which
                // supplies both the APK link and the context.
                SettingsFragment settingsFragment = updateController.fragment;
                String action = StringResolver.resolve("ScKit-ffae1e28e3a19b8c8baee371fabcf5b51b8cc3ccbcbad827c3763d52d9087c61",
                        "ScKit-031b0539fc6f6632");
                String linkPrefix = StringResolver.resolve("ScKit-8aa74b8ca7e0d627fbf70e8bbfd775e30f513203a1a60b0d3686ee2f011a9e8a",
                        "ScKit-031b0539fc6f6632");
                if (AppHelper.isDirectDownload()) {
                    // The return keeps direct-download builds from starting any activity.
                    new UpdateDownloadTask(settingsFragment).execute(new String[]{settingsFragment.appInfo.getApk_link()});
                    return;
                }
                String packageName = settingsFragment.requireContext().getPackageName();
                try {
                    // the built link is not used; the APK link is opened instead
                    new StringBuilder(linkPrefix).append(packageName).toString();
                    Uri uri = Uri.parse(settingsFragment.appInfo.getApk_link());
                    settingsFragment.startActivity(new Intent(action, uri));
                } catch (ActivityNotFoundException e) {
                    String fallbackPrefix = StringResolver.resolve("ScKit-1465b1941f2367735f7e90a737e8089137e3be1c7c37cedcdd0a4ffba13c88294ebfb3d6623a0340cfa78dfaf3399702",
                            "ScKit-031b0539fc6f6632");
                    String fallbackLink = new StringBuilder(fallbackPrefix).append(packageName).toString();
                    Uri uri = Uri.parse(fallbackLink);
                    settingsFragment.startActivity(new Intent(action, uri));
                }
            } else {
                // With no update pending, confirm only closes the dialog.
                dismiss();
            }
        } else if (v.getId() == 2131427470) {
            dismiss();
        }
    }
}
