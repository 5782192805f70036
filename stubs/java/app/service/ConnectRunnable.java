package app.service;

import app.review.ReviewCallback;
import app.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Core's internal bind-and-run step of the review service connection, which
 * SettingsClickHandler's "Rate us" lines post: it runs the request.
 */
public final class ConnectRunnable implements Runnable {
    public final ServiceHandle service;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;
    public final ReviewCallback callback;

    public ConnectRunnable(ServiceHandle service, TaskCompletionSource source, TaskCompletionSource result, ReviewCallback callback) {
        this.service = service;
        this.source = source;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.run();
    }
}
