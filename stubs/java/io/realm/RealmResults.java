package io.realm;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's live query result: it runs its query again once a commit changed the store. */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private int version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        int v = Realm.version;
        if (v != version) {
            rows = query.run();
            version = v;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** False once the Realm that made it is closed. */
    @Override
    public boolean isValid() {
        return !query.realm.isClosed();
    }

    /** The listener runs on this thread's looper after each committed transaction. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        Realm.LISTENERS.add(new Object[]{this, listener, Realm.handler()});
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Realm.LISTENERS.removeIf(l -> l[0] == this && l[1] == listener);
    }
}
