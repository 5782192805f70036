/*
 * Handles two callbacks for the movie player activity. onComplete, in either mode, reloads the
 * content adapter from ContentRepository's player items. onAspectRatioSelected maps an index to a
 * frame aspect ratio and a PlayerView resize mode, then shows the matching label. It also starts a
 * new ControlsHideTask countdown that hides the label about two seconds later.
 */
package app.playback;

import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import data.ContentRepository;
import app.data.CompletionListener;

import app.util.AppHelper;

public final class MoviePlayerCallbacks implements AspectRatioListener, CompletionListener {
    public final int mode;
    public final MoviePlayerActivity activity;

    public MoviePlayerCallbacks(MoviePlayerActivity moviePlayerActivity, int i) {
        this.mode = i;
        this.activity = moviePlayerActivity;
    }

    @Override // app.data.CompletionListener
    public final void onComplete() {
        switch (this.mode) {
            case 1: {
                MoviePlayerActivity moviePlayerActivity = this.activity;
                // getInstance is given the activity as its context, and the adapter's list is
                // replaced with the repository's current player items.
                moviePlayerActivity.contentAdapter.updateItems(ContentRepository.getInstance(moviePlayerActivity).getPlayerItems());
                return;
            }
            default: {
                MoviePlayerActivity moviePlayerActivity = this.activity;
                moviePlayerActivity.contentAdapter.updateItems(ContentRepository.getInstance(moviePlayerActivity).getPlayerItems());
                return;
            }
        }
    }

    @Override // app.playback.AspectRatioListener
    public final void onAspectRatioSelected(int i) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        moviePlayerActivity.aspectIndex = i;
        // The label text is picked by the same index, so the list from getAspectRatioLabels must have an
        // entry for every index passed in.
        String str = (String) AppHelper.getAspectRatioLabels(moviePlayerActivity.strings.getFill(), moviePlayerActivity.strings.getString_default()).get(i);
        // Index 0 uses fill (resize mode 3) with ratio 0. Indices 2, 3, 4 and 5 force 16:9, 16:10,
        // 4:3 and 3:2 with resize mode 2 (fixed height). Every other index, including 1, uses fit
        // (mode 0) with ratio 0.
        int resizeMode = 3;
        float ratio = 0.0f;
        if (i != 0) {
            if (i == 2) {
                ratio = 1.7777778f;
                resizeMode = 2;
            } else if (i == 3) {
                ratio = 1.6f;
                resizeMode = 2;
            } else if (i == 4) {
                ratio = 1.3333334f;
                resizeMode = 2;
            } else if (i == 5) {
                ratio = 1.5f;
                resizeMode = 2;
            } else {
                resizeMode = 0;
            }
        }
        moviePlayerActivity.aspectRatioFrame.setAspectRatio(ratio);
        moviePlayerActivity.playerView.setResizeMode(resizeMode);
        moviePlayerActivity.aspectLabel.setText(str);
        moviePlayerActivity.aspectLabel.setVisibility(0);
        // The old label task is removed from the handler before the field is replaced. Otherwise
        // its pending tick would re-post the new task, and the counter would tick down twice as
        // often.
        moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideAspectLabelTask);
        moviePlayerActivity.aspectLabelCountdown = 2;
        moviePlayerActivity.hideAspectLabelTask = new ControlsHideTask(moviePlayerActivity, 1);
        // Running the task directly performs the first tick now: the counter drops from 2 to 1 and
        // the next tick is posted one second ahead.
        moviePlayerActivity.hideAspectLabelTask.run();
    }
}
