package app.fragments;

/**
 * The buttons of an ErrorDialog: onConfirm for the positive one, onCancel for the negative one.
 */
public interface DialogCallback {
    void onConfirm();

    /**
     * Only reachable when the dialog was created with showCancel.
     */
    void onCancel();
}
