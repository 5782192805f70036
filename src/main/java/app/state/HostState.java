package app.state;

/**
 * What the activation dialog's buttons act on: the screen that opened it (activity, an
 * AppContextHolder) and its state (resultCode -1: blocked, the primary button leaves).
 */
public final class HostState {
    public int resultCode;
    public Object activity;

    /**
     * Both fields stay public and mutable, so a button reads whatever values were set last.
     */
    public HostState(int resultCode, Object activity) {
        this.resultCode = resultCode;
        this.activity = activity;
    }
}
