/*
 * Holds one row's title text and icon image, each found by view id once at construction;
 * FocusDispatcher kind 9 scales and restyles them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v1.W_2;

public final class TitleViewHolder extends W_2 {
    public final ImageView icon;
    public final TextView title;

    public TitleViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(2131428345);
        this.icon = (ImageView) view.findViewById(2131427820);
    }
}
