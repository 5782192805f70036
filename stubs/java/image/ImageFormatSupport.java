package image;

import androidx.media3.common.Format;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface ImageFormatSupport {
    int getCapabilities(Format format);
}
