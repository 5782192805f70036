package app.events;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class DispatchTask implements Runnable {

    public DispatchTask(EventDispatcher dispatcher, int arg1, long v1, long v2, int kind) {
    }

    @Override
    public void run() {
    }
}
