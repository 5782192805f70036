package app.data;

/** Told when an asynchronous write of the store has finished. */
public interface CompletionListener {
    /**
     * Called once the write is done, not when it is queued.
     */
    void onComplete();
}
