package app.tasks;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface TaskListener {

    void onTaskResult(TaskResult task);
}
