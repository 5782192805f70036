package app.tasks;

import java.util.ArrayDeque;

/** The listeners of a stand-in Task (see Task), each called once when the task is complete. */
public final class ListenerQueue {
    private final ArrayDeque<ExecutorListener> queue = new ArrayDeque<>();

    public synchronized void addListener(ExecutorListener listener) {
        queue.add(listener);
    }

    void flush(com.google.android.gms.tasks.Task task) {
        while (true) {
            ExecutorListener listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
