package app.audio;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class TrackTask implements Runnable {

    public TrackTask(EventDispatcher dispatcher, TrackConfig config, int kind) {
    }

    @Override
    public void run() {
    }
}
