package androidx.media3.exoplayer.source;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public class v_2 {
}
