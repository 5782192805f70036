/*
 * Delays an episode poster load until the view is about to draw, so ImageLoader gets the poster's
 * measured width and height. EpisodeAdapter adds one listener per bind, and the listener removes
 * itself on its first call.
 */
package app.adapter;

import android.view.ViewTreeObserver;

import cydarex.fourkplayer.R;

import app.imaging.ImageLoader;

public final class PosterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EpisodeAdapter owner;
    public final EpisodeViewHolder holder;
    public final String imageUrl;

    public PosterPreDrawListener(EpisodeAdapter owner, EpisodeViewHolder holder, String imageUrl) {
        this.owner = owner;
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        EpisodeViewHolder episodeViewHolder = this.holder;
        episodeViewHolder.poster.getViewTreeObserver().removeOnPreDrawListener(this);
        // A zero width or height skips the load. Because the listener is already removed, the
        // poster then waits for the next bind.
        if (episodeViewHolder.poster.getWidth() > 0 && episodeViewHolder.poster.getHeight() > 0) {
            ImageLoader.loadImage(this.owner.context, episodeViewHolder.poster, this.imageUrl, R.drawable.placeholder, R.drawable.placeholder, episodeViewHolder.poster.getWidth(), episodeViewHolder.poster.getHeight(), 12);
        }
        return true;
    }
}
