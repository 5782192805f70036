package app.tasks;

/**
 * Stand-in for play-services-tasks' TaskCompletionSource as SettingsClickHandler's "Rate us" lines
 * use it: the task it completes, read from its field.
 */
public final class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
