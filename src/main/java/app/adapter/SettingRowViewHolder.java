/*
 * Holds a row's badge, icon and label views; the constructor assigns none of them, so they start
 * null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

public final class SettingRowViewHolder extends W_2 {
    public ImageView badge;
    public ImageView icon;
    public TextView label;

    public SettingRowViewHolder(View view) {
        super(view);
    }
}
