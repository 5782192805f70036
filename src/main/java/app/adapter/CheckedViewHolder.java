package app.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Checklist row holder; the creating adapter sets the title.
 */
public final class CheckedViewHolder extends RecyclerView.ViewHolder {
    public CheckedTextView title;

    public CheckedViewHolder(View view) {
        super(view);
    }
}
