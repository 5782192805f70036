package persistence;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import metrics.DropReason;
import transport.TransportTarget;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class EventStore {
    public StoreConfig config;

    public static String toIdList(Iterable ids) {
        return null;
    }

    public ArrayList loadEvents(SQLiteDatabase db, TransportTarget target, int limit) {
        return new ArrayList();
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }

    public void recordDroppedEvent(long count, DropReason reason, String source) {
    }
}
