package io.realm;

/** Stand-in for Realm's change listener: called on its own thread after each committed transaction. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
