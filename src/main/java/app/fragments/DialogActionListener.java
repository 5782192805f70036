package app.fragments;

/**
 * Told when an ErrorDialog closes without a button (back or a touch outside).
 */
public interface DialogActionListener {
    /**
     * Called at most once per dialog, and never after a button.
     */
    void onAction();
}
