package app.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.WordModels;

import data.DataLoader;

/**
 * The parental-code dialog: the one PIN dialog of the app (locked categories, locked channels,
 * protected movies). listener runs once the typed code equals the code; a wrong code is refused
 * with a toast and the field is cleared.
 */
public class PinDialog extends DialogFragment {
    public String code;
    public Runnable listener;
    /** Runs whenever the dialog closes (the code accepted or not). */
    public Runnable dismissListener;
    public EditText pinText;
    public WordModels strings;

    /**
     * The code goes into the arguments, so it survives recreation. listener and dismissListener
     * are plain fields and do not survive it.
     */
    public static PinDialog newInstance(String code) {
        PinDialog dialog = new PinDialog();
        Bundle args = new Bundle();
        args.putString("code", code);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when the dialog was built without newInstance, because there are no arguments
        // then.
        code = requireArguments().getString("code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        strings = DataLoader.loadWords(requireContext());
        TextView title = view.findViewById(R.id.pinTitle);
        if (strings.getParent_control() != null) title.setText(strings.getParent_control());
        pinText = view.findViewById(R.id.pinText);
        // Asks for a digit keyboard and masks what is typed.
        pinText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = view.findViewById(R.id.pinOkButton);
        Button cancel = view.findViewById(R.id.pinCancelButton);
        if (strings.getOk() != null) ok.setText(strings.getOk());
        if (strings.getCancel() != null) cancel.setText(strings.getCancel());
        ok.setOnClickListener(v -> submit(pinText.getText().toString()));
        cancel.setOnClickListener(v -> dismiss());
        // Any editor action, such as Done or Enter, submits the field. Returning true consumes the
        // key so the dialog does not act on it again.
        pinText.setOnEditorActionListener((v, actionId, event) -> {
            submit(pinText.getText().toString());
            return true;
        });
        pinText.requestFocus();
        return view;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close: an accepted code, Cancel or BACK.
        if (dismissListener != null) dismissListener.run();
    }

    /** Runs the listener and closes for the right code; refuses any other. */
    public void submit(String typed) {
        // With a null code, nothing typed matches, so every entry is refused.
        if (code != null && code.equals(typed)) {
            // The dialog closes on the right code even when listener is null.
            dismiss();
            if (listener != null) listener.run();
        } else {
            // A wrong code leaves the dialog open with an empty field for another try.
            pinText.setText("");
            Toast.makeText(requireContext(), R.string.pin_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
