package app.media.tracks;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class BufferSettings {
    public BufferSettings(int count, float ratio, boolean enabled) {
    }
}
