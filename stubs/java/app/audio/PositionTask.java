package app.audio;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class PositionTask implements Runnable {

    public PositionTask(EventDispatcher dispatcher, long position) {
    }

    @Override
    public void run() {
    }
}
