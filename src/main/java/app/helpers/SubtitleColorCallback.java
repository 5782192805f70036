package app.helpers;

import android.graphics.Color;

import app.fragments.SubtitleSettingsFragment;
import app.functions.OneArgCallback;

/**
 * Takes the colour the colour picker returns (kind 5): into the subtitle settings dialog's text
 * colour when isTextColor, else its background colour, and shows it in that row's preview. The
 * dialog saves it only on its own OK.
 */
public final class SubtitleColorCallback implements OneArgCallback {
    public final int kind;
    public final SubtitleSettingsFragment target;
    public final boolean isTextColor;

    public SubtitleColorCallback(int kind, SubtitleSettingsFragment target, boolean isTextColor) {
        this.kind = kind;
        this.target = target;
        this.isTextColor = isTextColor;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". Any
        // other string throws IllegalArgumentException.
        String color = (String) value;
        // Only one of the two colours changes per call, and only the preview of that row is
        // repainted.
        if (isTextColor) {
            target.textColor = color;
            target.colorPreview.setBackgroundColor(Color.parseColor(color));
        } else {
            target.backgroundColor = color;
            target.backgroundPreview.setBackgroundColor(Color.parseColor(color));
        }
        return null;
    }
}
