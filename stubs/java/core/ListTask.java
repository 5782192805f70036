package core;

import java.util.List;

/** Plain stand-in for a task that only unreachable code in PlayerCallbackDispatcher (onListUpdated) posts. */
public class ListTask implements Runnable {
    public ListTask(int kind, List list) {
    }

    @Override
    public void run() {
    }
}
