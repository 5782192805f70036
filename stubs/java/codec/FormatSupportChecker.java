package codec;

import androidx.media3.common.Format;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public class FormatSupportChecker {

    public String mimeType;

    public boolean supportsFormat(Format format, boolean z) {
        return false;
    }
}
