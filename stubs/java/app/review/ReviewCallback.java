package app.review;

import com.google.android.play.core.review.ReviewManagerFactory;

import app.tasks.TaskCompletionSource;

/**
 * Stand-in for the review library's internal request that SettingsClickHandler's "Rate us" lines
 * hand to the review service: it asks the served review manager for a review flow and completes the
 * result source with its answer.
 */
public final class ReviewCallback implements Runnable {
    public final ReviewHelper helper;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;

    public ReviewCallback(ReviewHelper helper, TaskCompletionSource source, TaskCompletionSource result) {
        this.helper = helper;
        this.source = source;
        this.result = result;
    }

    @Override
    public void run() {
        ReviewManagerFactory.create(helper.context).requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                result.setResult(task.getResult());
            } else {
                result.setException(task.getException());
            }
        });
    }
}
