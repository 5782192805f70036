package app.review;

import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;

/**
 * The review library's ReviewException as SettingsClickHandler's "Rate us" lines build it, from the
 * failed status: the status code is the review error code.
 */
public final class ReviewFailure extends ReviewException {

    public ReviewFailure(Status status) {
        super(status.getStatusCode());
    }
}
