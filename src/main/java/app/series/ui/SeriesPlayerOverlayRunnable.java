/*
 * Drives two overlay countdowns on the series player's handler, one step per second, ending with
 * the controls or aspect-ratio label hidden.
 */
package app.series.ui;

import android.os.SystemClock;
import android.view.View;

import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

/**
 * Countdown runnables: actionType 0 hides the controls, and any other value hides the aspect-ratio label.
 */
public final class SeriesPlayerOverlayRunnable implements Runnable {
    public final int actionType;
    public final SeriesPlayerActivity activity;

    public SeriesPlayerOverlayRunnable(SeriesPlayerActivity seriesPlayerActivity, int i) {
        this.actionType = i;
        this.activity = seriesPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0: {
                // Count down once per second, then hide the controls
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                // Counter 3 runs at 0, 1, 2 and 3 seconds, going 3, 2, 1, 0; the run that sees 0
                // marks the controls inactive and hides them.
                int remaining = seriesPlayerActivity.controlsCountdown;
                if (remaining < 1) {
                    seriesPlayerActivity.setControlsActive(false);
                    seriesPlayerActivity.controlsLayout.setVisibility(View.GONE);
                    return;
                }
                seriesPlayerActivity.controlsCountdown = remaining - 1;
                // Uptime plus 1000 ms is one second after this run, the same as a 1000 ms delay.
                seriesPlayerActivity.handler.postAtTime(seriesPlayerActivity.hideControlsRunnable, SystemClock.uptimeMillis() + 1000);
                return;
            }

            default: {
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                // Same countdown for the aspect-ratio label; a counter below 1 hides it at once
                // with no further posts.
                int remaining = seriesPlayerActivity.aspectLabelCountdown;
                if (remaining < 1) {
                    seriesPlayerActivity.aspectRatioLabel.setVisibility(View.GONE);
                    return;
                }
                seriesPlayerActivity.aspectLabelCountdown = remaining - 1;
                seriesPlayerActivity.handler.postAtTime(seriesPlayerActivity.hideAspectLabelRunnable, SystemClock.uptimeMillis() + 1000);
                return;
            }
        }
    }
}
