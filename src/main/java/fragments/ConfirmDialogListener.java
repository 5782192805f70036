package fragments;

/**
 * The confirm dialog's listener: onStart when it shows, onConfirm for yes, onCancel for no.
 */
public interface ConfirmDialogListener {
    void onStart();

    /**
     * PlaylistCallback's onConfirm ends the whole app, so call it only on an explicit yes.
     */
    void onConfirm();

    void onCancel();
}
