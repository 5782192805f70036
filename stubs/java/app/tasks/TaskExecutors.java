package app.tasks;

/**
 * Stand-in for play-services-tasks' executor holder under the name SettingsClickHandler's "Rate us"
 * lines import: the main-thread executor.
 */
public final class TaskExecutors {
    public static final MainExecutor mainExecutor = new MainExecutor();
}
