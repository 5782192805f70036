package codec;

import androidx.media3.common.Format;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public final class MimeTypeHelper {

    public static String getAlternativeMimeType(Format format) {
        return null;
    }
}
