package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import v1.W_2;

// ViewHolder for an episode item
public final class EpisodeViewHolder extends W_2 {
    // Poster image
    public ImageView poster;

    // Progress indicator
    public ProgressBar progress;

    // Badge or icon
    public ImageView badge;

    // Label (episode number)
    public TextView label;

    // Episode title
    public TextView title;

    // Duration text
    public TextView duration;

    /**
     * The fields are left null here and set by EpisodeAdapter.h.
     */
    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
