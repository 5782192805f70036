package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cydarex.fourkplayer.R;

import app.dispatch.MultiListener;

/**
 * A message with one OK button that closes it (e.g. "playlist is not working"). host is the
 * screen that opened it; callback is kept for the opener (MultiListener has no branch that it calls).
 */
public class MessageDialog extends DialogFragment {
    public Object host;
    public String message;
    public MultiListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.message_text)).setText(message);
        Button okButton = view.findViewById(R.id.message_ok);
        // The platform's own OK string, so the label follows the system language.
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> dismiss());
        // OK takes focus so a remote or D-pad closes the message with one press.
        okButton.requestFocus();
        return view;
    }
}
