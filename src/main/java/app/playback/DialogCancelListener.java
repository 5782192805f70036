package app.playback;

import android.content.DialogInterface;

/**
 * A dialog's cancel button: kind 1 (the install-external-player dialog) just closes it.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind only closes the dialog, and which button was pressed is not read.
        switch (this.kind) {
            default:
                dialog.dismiss();
                return;
        }
    }
}
