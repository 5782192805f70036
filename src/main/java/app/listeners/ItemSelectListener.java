package app.listeners;

import android.graphics.Color;

import app.functions.TwoArgCallback;
import app.fragments.ColorPickerFragment;
import app.fragments.LanguagePickerFragment;
import app.fragments.MultiOptionDialogFragment;
import app.fragments.OptionPickerFragment;
import app.fragments.TrackListFragment;

/**
 * The row callback of the one-choice dialogs' LanguageAdapter, called with (position, clicked):
 * kind 5 the language picker, 8 the colour picker (a focused swatch previews its colour, a clicked
 * one is picked), 9 the track list (a click reports the track and closes the list), 10 and 11 the
 * settings' option dialogs (a click writes the choice through their PreferenceUpdater and closes).
 */
public final class ItemSelectListener implements TwoArgCallback {
    public final int kind;
    public final Object target;

    public ItemSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // first must be an Integer and second a Boolean; anything else throws ClassCastException.
        int position = (Integer) first;
        boolean clicked = (Boolean) second;
        // Any kind not listed, 9 included, falls to default, which casts target to
        // TrackListFragment.
        switch (kind) {
            case 5: {
                LanguagePickerFragment picker = (LanguagePickerFragment) target;
                // Records the row on focus and on click alike. The picker reads selectedIndex when
                // it is confirmed.
                picker.selectedIndex = position;
                return null;
            }
            case 8: {
                ColorPickerFragment picker = (ColorPickerFragment) target;
                // position indexes the text colours or the background colours, depending on the
                // mode, and must lie within that array.
                String color = picker.isTextColorMode ? picker.textColors[position] : picker.backgroundColors[position];
                // backgroundIndex follows the focused swatch in both modes.
                picker.backgroundIndex = position;
                if (picker.isTextColorMode) {
                    // The preview changes on focus as well as on a click, so moving over swatches
                    // previews them.
                    picker.previewText.setTextColor(Color.parseColor(color));
                } else {
                    picker.previewText.setBackgroundColor(Color.parseColor(color));
                }
                // Only a click commits the swatch. Focus alone leaves selectedIndex and the saved
                // colour unchanged.
                if (clicked) {
                    picker.selectedIndex = position;
                    if (picker.isTextColorMode) {
                        picker.textColor = color;
                    } else {
                        picker.backgroundColor = color;
                    }
                }
                return null;
            }
            case 10: {
                OptionPickerFragment picker = (OptionPickerFragment) target;
                // Focus changes are ignored. Only a click writes the choice and closes.
                if (clicked) {
                    picker.listener.onValueChanged(position);
                    picker.dismiss();
                }
                return null;
            }
            case 11: {
                MultiOptionDialogFragment picker = (MultiOptionDialogFragment) target;
                if (clicked) {
                    picker.listener.onValueChanged(position);
                    picker.dismiss();
                }
                return null;
            }
            default: {
                TrackListFragment tracks = (TrackListFragment) target;
                if (clicked) {
                    // The track is reported before the list closes.
                    tracks.listener.onItemSelected(position);
                    tracks.dismiss();
                }
                return null;
            }
        }
    }
}
