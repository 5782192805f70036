package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cpu.CpuThreadPoolExecutor;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm (its native library runs only on Android devices): every instance shares one
 * in-memory store; a write transaction holds the store's lock until it commits or cancels.
 */
public class Realm implements Closeable {
    static final Map<Class<?>, LinkedHashMap<Object, Object>> TABLES = new HashMap<>();
    static final ReentrantLock LOCK = new ReentrantLock();
    /** {results, listener, handler of the thread that added it, or null}. */
    static final List<Object[]> LISTENERS = new CopyOnWriteArrayList<>();
    static final CpuThreadPoolExecutor EXECUTOR = new CpuThreadPoolExecutor(CpuThreadPoolExecutor.poolSize, CpuThreadPoolExecutor.poolSize);
    static volatile int version;
    static Context context;
    private Map<Class<?>, LinkedHashMap<Object, Object>> backup;
    private boolean closed;

    static {
        EXECUTOR.setThreadFactory(r -> {
            Thread t = new Thread(r, "realm-async");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Keeps the application context. Another application than the last one is another install (as
     * each Robolectric test is), so it starts with an empty store.
     */
    public static void init(Context c) {
        Context app = c.getApplicationContext();
        if (context != null && context != app) {
            LOCK.lock();
            try {
                TABLES.clear();
            } finally {
                LOCK.unlock();
            }
        }
        context = app;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Realm getDefaultInstance() {
        // Realm caches one counted instance per thread; this stub makes a new one each call.
        return new Realm();
    }

    /** where(clazz), under the shrunk name SearchTextWatcher calls. */
    public <E extends RealmModel> RealmQuery<E> B(Class<E> clazz) {
        return where(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (backup != null) throw new IllegalStateException("The Realm is already in a write transaction");
        LOCK.lock();
        backup = new HashMap<>();
        TABLES.forEach((c, t) -> backup.put(c, new LinkedHashMap<>(t)));
    }

    /** Ends the write and notifies every change listener on its own thread. */
    public void commitTransaction() {
        write();
        backup = null;
        version++;
        LOCK.unlock();
        for (Object[] l : LISTENERS) post((Handler) l[2], () -> ((RealmChangeListener) l[1]).onChange(l[0]));
    }

    /** Drops added and deleted objects; fields set on stored objects stay set. */
    public void cancelTransaction() {
        write();
        TABLES.clear();
        TABLES.putAll(backup);
        backup = null;
        LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (backup != null) cancelTransaction();
            throw e;
        }
    }

    /** executeTransactionAsync, under the shrunk name ChannelSelectCallback calls. */
    public void x(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess);
    }

    /** Runs the transaction on the executor; onSuccess runs on the calling thread. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        Handler h = handler();
        EXECUTOR.execute(() -> {
            try (Realm r = new Realm()) {
                r.executeTransaction(transaction);
            }
            // Without a looper onSuccess runs on the executor thread; Realm refuses such callers.
            if (onSuccess != null) post(h, onSuccess::onSuccess);
        });
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return put(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return put(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) put(o, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        write();
        TABLES.remove(clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Realm then rejects further use; here only the flag changes.
        closed = true;
    }

    /** Stores the object itself, keyed by its @PrimaryKey field if it has one. */
    private <E> E put(E object, boolean update) {
        write();
        // Keyless objects never match on update; Realm's copyToRealmOrUpdate throws for classes
        // without a primary key.
        Object key = new Object();
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) key = RealmQuery.read(f, object);
            }
        }
        LinkedHashMap<Object, Object> t = TABLES.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        if (!update && t.containsKey(key)) throw new IllegalArgumentException("Primary key value already exists: " + key);
        t.put(key, object);
        return object;
    }

    private void write() {
        if (backup == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    static Collection<Object> rows(Class<?> clazz) {
        LinkedHashMap<Object, Object> t = TABLES.get(clazz);
        return t == null ? Collections.emptyList() : t.values();
    }

    static Handler handler() {
        Looper l = Looper.myLooper();
        return l == null ? null : new Handler(l);
    }

    static void post(Handler h, Runnable r) {
        if (h == null) r.run();
        else h.post(r);
    }

    /** Stand-in for Realm's write block. */
    public interface Transaction {
        void execute(Realm realm);

        /** Called on the caller's thread after an async transaction commits. */
        interface OnSuccess {
            void onSuccess();
        }
    }
}
