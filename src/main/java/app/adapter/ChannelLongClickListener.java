package app.adapter;

import android.view.View;

import cydarex.fourkplayer.models.EPGChannel;

import app.fragments.ChannelSelectCallback;

/**
 * Long-press on a live channel row (MultiTypeAdapter viewType 2): reports the channel to the
 * channel callback as a favourite action (not a click, favourite flag set).
 */
public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final MultiTypeAdapter adapter;
    public final EPGChannel channel;
    public final int position;

    public ChannelLongClickListener(MultiTypeAdapter adapter, EPGChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    /**
     * adapter.payload must be a ChannelSelectCallback, or the cast throws ClassCastException.
     */
    @Override
    public final boolean onLongClick(View view) {
        ((ChannelSelectCallback) this.adapter.payload).onItemEvent(this.channel, Integer.valueOf(this.position), Boolean.FALSE, Boolean.TRUE);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
