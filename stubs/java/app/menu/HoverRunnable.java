package app.menu;

import app.actions.MultiCallback;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class HoverRunnable implements Runnable {

    public HoverRunnable(MultiCallback owner, PopupInfo popup, MenuEntry item, MenuModel menu) {
    }

    @Override
    public void run() {
    }
}
