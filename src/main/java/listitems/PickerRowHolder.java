package listitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

import cydarex.fourkplayer.R;

/**
 * Row holder of the picker/menu list (app.picker.PickerAdapter): the label and the icon.
 */
public final class PickerRowHolder extends W_2 {
    public final TextView name;
    public final ImageView icon;

    public PickerRowHolder(View view) {
        // Views are looked up once here, so binding a row does no further look-ups.
        super(view);
        this.name = (TextView) view.findViewById(R.id.title);
        this.icon = (ImageView) view.findViewById(R.id.icon);
    }
}
