package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import data.DataLoader;

import cydarex.fourkplayer.models.WordModels;

/**
 * The players' one message dialog (playback error, exit, resume): a title, a message, an OK button
 * and, when asked, a Cancel button. Buttons go to listener's onConfirm / onCancel; closing it
 * otherwise goes to onAction when listener is also a DialogActionListener.
 */
public class ErrorDialog extends DialogFragment {
    public String title, message;
    public boolean showCancel;
    /** Button labels; the words' OK and Cancel when null. */
    public String positiveText, negativeText;
    public DialogCallback listener;
    /**
     * Set on the first answer of any kind, so the listener hears of the dialog only once.
     */
    public boolean answered;

    public static ErrorDialog newInstance(String title, String message, boolean showCancel) {
        ErrorDialog dialog = new ErrorDialog();
        // Held in fields rather than arguments, so a dialog re-created by the system has null
        // texts and no Cancel.
        dialog.title = title;
        dialog.message = message;
        dialog.showCancel = showCancel;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WordModels words = DataLoader.loadWords(requireContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : words.getOk(), (d, which) -> {
                    // Set before the callback, so the dismissal that follows a press skips
                    // onAction.
                    answered = true;
                    if (listener != null) listener.onConfirm();
                });
        // Without showCancel there is no negative button, and onCancel never runs.
        if (showCancel) {
            builder.setNegativeButton(negativeText != null ? negativeText : words.getCancel(), (d, which) -> {
                answered = true;
                if (listener != null) listener.onCancel();
            });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Buttons also dismiss the dialog. answered leaves onAction for closes without a button.
        if (!answered && listener instanceof DialogActionListener) {
            answered = true;
            ((DialogActionListener) listener).onAction();
        }
    }
}
