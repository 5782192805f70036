/*
 * Click handler for the mobile series player, where actionType chooses the action: 0 toggles
 * picture-in-picture, 1 hides the controls and other values show them.
 */
package app.series.ui;

import android.os.Build;
import android.view.View;

import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;

public final class SeriesMobileControlClickListener implements View.OnClickListener {
    public final int actionType;
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileControlClickListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity, int actionType) {
        this.actionType = actionType;
        this.activity = seriesMobilePlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        switch (this.actionType) {
            case 0:
                // Close while in picture-in-picture, otherwise enter it
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    if (seriesMobilePlayerActivity.isInPictureInPictureMode()) {
                        seriesMobilePlayerActivity.finish();
                    } else {
                        seriesMobilePlayerActivity.enterPipMode();
                    }
                }
                return;

            case 1:
                if (seriesMobilePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    // The pending auto-hide is cancelled together with the manual hide, so it
                    // cannot run against hidden controls.
                    seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
                    seriesMobilePlayerActivity.controlsLayout.setVisibility(View.GONE);
                }
                return;

            default:
                // Only a GONE layout is shown again; showing also starts a new auto-hide.
                if (seriesMobilePlayerActivity.controlsLayout.getVisibility() == View.GONE) {
                    seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                    seriesMobilePlayerActivity.scheduleHideControls();
                    return;
                }
                return;
        }
    }
}
