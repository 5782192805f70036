package app.fragments;

import cydarex.fourkplayer.models.EPGChannel;

/** Runs once the parental code was accepted: kind 0 hands the channel picked in the live search to its listener and closes the search. */
public final class PinCallback implements Runnable {
    public final LiveSearchFragment session;
    public final int kind;
    public final EPGChannel channel;

    public PinCallback(LiveSearchFragment session, int kind, EPGChannel channel) {
        this.session = session;
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Every kind takes this one path, so kind does not change what happens.
        switch (kind) {
            default:
                session.channelListener.onChannelSelected(channel);
                // The channel is handed over before the search closes, while the search is still
                // attached.
                session.dismiss();
                break;
        }
    }
}
