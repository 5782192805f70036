/*
 * A yes/no dialog fragment. create() stores the four texts in fields, and onCreateView copies them
 * onto the layout. Both buttons route their clicks through onClick to a ConfirmDialogListener,
 * which the opener assigns after create() and before the dialog shows.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cydarex.fourkplayer.R;

import fragments.ConfirmDialogListener;

/**
 * The one yes/no dialog (exit, delete playlist): yes calls listener.onConfirm, which decides
 * what closes; no calls listener.onCancel and closes the dialog.
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    public String title, message, yesText, noText;
    public ConfirmDialogListener listener;
    public Button yesButton, noButton;

    /**
     * The texts are kept only in fields; no listener is set here, so without one, starting the
     * dialog and pressing either button reach no callback.
     */
    public static ConfirmDialog create(String title, String message, String yesText, String noText) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.yesText = yesText;
        dialog.noText = noText;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        ((TextView) view.findViewById(R.id.confirm_message)).setText(message);
        yesButton = view.findViewById(R.id.confirm_yes);
        noButton = view.findViewById(R.id.confirm_no);
        yesButton.setText(yesText);
        noButton.setText(noText);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // Focus starts on the no button, so pressing select right after the dialog opens cancels
        // rather than confirms.
        noButton.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment's onStart runs on every start, so listener.onStart can fire again when the
        // dialog returns to the foreground.
        if (listener != null) listener.onStart();
    }

    @Override
    public void onClick(View view) {
        // Any click on a view other than yesButton counts as no, and yes leaves the dialog open.
        if (view == yesButton) {
            if (listener != null) listener.onConfirm();
        } else {
            if (listener != null) listener.onCancel();
            dismiss();
        }
    }
}
