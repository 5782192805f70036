package app.widget;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface SelectionListener {

    void onPrepareStart();

    void onSelectionChanged(int position);

    void onVolumeChanged(int streamType, float volume);

    void onLevelChanged(int level);

    void closeApp();
}
