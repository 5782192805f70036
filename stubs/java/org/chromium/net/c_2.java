package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface c_2 {

    FileChannel openChannel() throws IOException;
}
