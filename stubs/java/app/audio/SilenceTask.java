package app.audio;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class SilenceTask implements Runnable {

    public SilenceTask(EventDispatcher dispatcher, boolean enabled) {
    }

    @Override
    public void run() {
    }
}
