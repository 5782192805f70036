package dispatch;

/** Plain stand-in for a library internal that only unreachable library code in SideSheetStateHandler uses. */
public final class TaskRunnable implements Runnable {

    public TaskRunnable(int i, int i2, Object obj) {
    }

    @Override
    public void run() {
    }
}
