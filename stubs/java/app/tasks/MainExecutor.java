package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' internal main-thread executor (TaskExecutors.MAIN_THREAD), which
 * SettingsClickHandler's "Rate us" lines use: it posts to the main looper.
 */
public final class MainExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
