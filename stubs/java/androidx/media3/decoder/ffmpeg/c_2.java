package androidx.media3.decoder.ffmpeg;

import app.fragments.EventDispatcher;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class c_2 {
    public EventDispatcher b;
    public boolean G;
    public boolean M;
}
