package io.realm;

/**
 * Stand-in for Realm's model base (Realm's native library runs only on Android devices): an
 * object kept in the in-memory store.
 */
public abstract class RealmObject implements RealmModel {
    /**
     * Always true in this stub, unlike Realm, where a deleted object or one from a closed Realm
     * gives false.
     */
    public boolean isValid() {
        return true;
    }
}
