package codec;

import android.os.Bundle;
import decoder.CryptoData;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface InputBufferQueue {
    void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer2(int index, CryptoData info, long presentationTimeUs, int flags);

    void flush();

    void shutdown();

    void start();

    void setParameters2(Bundle params);

    void awaitIdle();
}
