package app.fragments;

import android.view.View;

/**
 * The colour picker's buttons: kind 0 OK hands the picked colour of the edited kind to the
 * picker's listener and closes; any other kind only closes.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final ColorPickerFragment dialog;
    public final int kind;

    public ColorPickerClickListener(ColorPickerFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // isTextColorMode picks the palette. selectedIndex must be in range of that array.
                String[] colors = dialog.isTextColorMode ? dialog.textColors : dialog.backgroundColors;
                dialog.listener.invoke(colors[dialog.selectedIndex]);
                // The listener runs before the dialog is dismissed.
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
