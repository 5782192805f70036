package app.fragments;

/**
 * The payment helper's callback: showToast for a message of the store, resetPosition once a
 * purchase went through, so the screen sends the payment to the panel.
 */
public interface MessageListener {
    /**
     * Called with a message from the store, which the screen shows as a toast.
     */
    void showToast(String message);

    /**
     * Takes no arguments, because the screen itself sends the payment once this runs.
     */
    void resetPosition();
}
