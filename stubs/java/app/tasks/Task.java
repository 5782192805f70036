package app.tasks;

/**
 * Stand-in for play-services-tasks' internal task, which SettingsClickHandler's "Rate us" lines
 * build and complete (the review request R8 inlined there): it completes a served task, and once
 * that is complete, each listener added gets it on its executor.
 */
public final class Task {
    public final com.google.android.gms.tasks.TaskCompletionSource<Object> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
    public final ListenerQueue listeners = new ListenerQueue();

    public void setResult(Object result) {
        source.setResult(result);
        flushIfComplete();
    }

    public void setException(Exception exception) {
        source.setException(exception);
        flushIfComplete();
    }

    /** Hands the complete task to the listeners added so far. */
    public void flushIfComplete() {
        // Unlike play-services, listeners added later run only here.
        if (source.getTask().isComplete()) {
            listeners.flush(source.getTask());
        }
    }
}
