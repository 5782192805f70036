package io.realm;

import java.util.List;

/** Stand-in for Realm's ordered collection: a list that can become invalid when its Realm closes. */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
