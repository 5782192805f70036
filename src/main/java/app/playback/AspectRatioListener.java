package app.playback;

/**
 * The players' aspect-ratio choice: index into AppHelper.getAspectRatioLabels.
 */
public interface AspectRatioListener {
    /**
     * index is a position in the labels, starting at 0.
     */
    void onAspectRatioSelected(int index);
}
