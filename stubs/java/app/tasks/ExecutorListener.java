package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' internal completion listener, which SettingsClickHandler's
 * "Rate us" lines add to their task: it calls the listener with the task on the executor.
 */
public final class ExecutorListener {
    public final Executor executor;
    public final OnCompleteListener listener;

    public ExecutorListener(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(com.google.android.gms.tasks.Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
