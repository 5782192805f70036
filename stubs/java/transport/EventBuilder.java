package transport;

import persistence.PersistedRecord;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class EventBuilder {
    public EventBuilder addMetadata(String name, String value) {
        return null;
    }

    public PersistedRecord.Event build() {
        return null;
    }
}
