package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that has a single title text.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
