package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;

/**
 * Completion listener of a Play task; kind 1 is Settings' "Rate us" review-flow request. It holds
 * no activity, so a granted flow is not launched from here; a refused one (no Play Store) is
 * logged with the review library's error code.
 */
public final class ResultDispatcher implements OnCompleteListener {
    public final int kind;

    public ResultDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        // Every kind takes this one path.
        switch (kind) {
            default:
                // A successful request does nothing here, because without an activity the flow
                // cannot be launched.
                if (!task.isSuccessful()) {
                    Exception error = task.getException();
                    // Logs -100 when the exception is not a ReviewException, including when there
                    // is none.
                    int code = error instanceof ReviewException ? ((ReviewException) error).getErrorCode() : -100;
                    Log.w("ResultDispatcher", "review request failed, error code " + code, error);
                }
                return;
        }
    }
}
