/*
 * Lets the user replace the stored parental code. onClick checks in a fixed order. Any button
 * other than OK closes the dialog. Then the current field must equal repository.getParentalCode(),
 * or that field is cleared and a toast shown. Then the new code must be non-empty and equal the
 * confirmation, or the confirmation is cleared. Only when both checks pass is the code stored
 * through setParentalCode, confirmed with a toast, and the dialog closed.
 */
package app.fragments;

import android.os.Bundle;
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
import data.ContentRepository;
import data.DataLoader;

/**
 * Settings' parental control: changes the parental code that locked categories and channels ask
 * for. The current code must be typed right and the new one twice; BACK closes it
 * (FragmentKeyListener kind 8).
 */
public class ParentalCodeFragment extends DialogFragment implements View.OnClickListener {
    public ContentRepository repository;
    public WordModels strings;
    public TextView titleView;
    public EditText currentInput, newInput, confirmInput;
    public Button okButton, cancelButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_parental, container, false);
        repository = ContentRepository.getInstance(requireContext());
        strings = DataLoader.loadWords(requireContext());
        titleView = (TextView) view.findViewById(R.id.parental_title);
        currentInput = (EditText) view.findViewById(R.id.parental_current);
        newInput = (EditText) view.findViewById(R.id.parental_new);
        confirmInput = (EditText) view.findViewById(R.id.parental_confirm);
        okButton = (Button) view.findViewById(R.id.parental_ok);
        cancelButton = (Button) view.findViewById(R.id.parental_cancel);
        titleView.setText(strings.getParent_control());
        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getDialog().setOnKeyListener(new FragmentKeyListener(this, 8));
        currentInput.requestFocus();
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() != R.id.parental_ok) {
            dismiss();
            return;
        }
        // The new code is read before the checks but is used only after the current code has
        // matched.
        String code = newInput.getText().toString();
        // For example, if the stored code is 0000 and the user types 1234, only the current field
        // is cleared. The new and confirmation fields keep their text, so the user retypes just
        // one field.
        if (!currentInput.getText().toString().equals(repository.getParentalCode())) {
            currentInput.setText("");
            Toast.makeText(requireContext(), R.string.parental_wrong_code, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty new code is refused even when the confirmation is also empty, so the stored
        // code cannot be set to blank from this dialog.
        if (code.isEmpty() || !code.equals(confirmInput.getText().toString())) {
            confirmInput.setText("");
            Toast.makeText(requireContext(), R.string.parental_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        repository.setParentalCode(code);
        Toast.makeText(requireContext(), R.string.parental_saved, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
