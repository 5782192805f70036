package persistence;

import transport.EventBuilder;
import transport.TransportTarget;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class PersistedRecord {
    public final long id;
    public final TransportTarget target;
    public final Event event;

    public PersistedRecord(long id, TransportTarget target, Event event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }

    public static class Event {
        public EventBuilder toBuilder() {
            return null;
        }
    }
}
