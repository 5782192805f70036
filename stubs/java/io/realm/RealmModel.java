package io.realm;

/** Stand-in for Realm's model marker: a class whose objects the in-memory store keeps. */
public interface RealmModel {
}
