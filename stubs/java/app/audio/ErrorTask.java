package app.audio;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class ErrorTask implements Runnable {

    public ErrorTask(EventDispatcher dispatcher, Exception error, int kind) {
    }

    @Override
    public void run() {
    }
}
