package io.realm;

/** Stand-in for Realm's string-case option of query conditions. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
