// A stand-in for Realm Java's io.realm.Case (in-memory Realm replacement).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
