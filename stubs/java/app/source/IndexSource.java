package app.source;

import app.seek.SeekResult;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface IndexSource {

    long getTimeout();

    long getRemaining(long position);

    long getRange(long v1, long v2);

    long getOffset(long position);

    long getDelta(long v1, long v2);

    long getDuration(long v1, long v2);

    long getSpan(long v1, long v2);

    long getEnd(long v1, long v2);

    boolean isEnabled();

    SeekResult getSource(long v1);
}
