package decoder;

import android.media.MediaCodec;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class CryptoData {
    public MediaCodec.CryptoInfo frameworkCryptoInfo;
}
