package cydarex.fourkplayer.pages;

import fragments.ConfirmDialogListener;

/**
 * The main screen's exit confirm: yes closes every activity of the task and ends the process; no
 * leaves the user on the main screen.
 */
public final class ExitConfirmListener implements ConfirmDialogListener {
    public final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onConfirm() {
        // Set first, while the activity still runs, so code reading it during the teardown started
        // next sees true.
        activity.isExiting = true;
        activity.finishAffinity();
        // finishAffinity only asks for the activities to finish. Ending the process right after
        // means their onStop and onDestroy may never run.
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }
}
