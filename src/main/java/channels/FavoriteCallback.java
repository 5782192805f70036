package channels;

import app.player2.LiveChannelFragment;

/** Redraws the live screen after a channel's favourite (kind 0) or lock (kind 1) mark was stored. */
public final class FavoriteCallback implements Runnable {
    public final LiveChannelFragment fragment;
    public final int position;
    public final int kind;

    public FavoriteCallback(LiveChannelFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Position and kind are fixed at construction, so the redraw uses the row chosen when the
        // write began.
        fragment.onChannelMarked(position, kind);
    }
}
