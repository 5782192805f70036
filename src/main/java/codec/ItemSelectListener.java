package codec;

/**
 * The players' aspect-ratio choice: index into AppHelper.getAspectRatioLabels.
 */
public interface ItemSelectListener {
    void onAspectRatioSelected(int index);
}
