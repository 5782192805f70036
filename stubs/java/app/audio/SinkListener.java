package app.audio;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface SinkListener {

    void notifyPosition(long position);

    void notifyProgress(int arg1, long v1, long v2);

    void markCompressed();

    void markEnded();

    void onSkipSilenceEnabledChanged(boolean enabled);

    void onAudioSinkError(Exception e);

    void onAudioTrackInitialized(TrackConfig config);

    void onAudioTrackReleased(TrackConfig config);
}
