package app.tasks;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class TaskResult {
    public boolean canceled;

    public Exception getError() {
        return null;
    }

    public Object getValue() {
        return null;
    }
}
