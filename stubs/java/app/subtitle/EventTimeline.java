package app.subtitle;

import java.util.List;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface EventTimeline {

    List getItemsAt(long index);

    int getCount();

    long getPosition(int index);

    int compareTime(long position);
}
