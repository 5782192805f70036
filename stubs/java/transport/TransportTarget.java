package transport;

import priority.EventPriority;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class TransportTarget {
    public EventPriority priority;

    public TransportTarget withPriority(EventPriority priority) {
        return null;
    }
}
