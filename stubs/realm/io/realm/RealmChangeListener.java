// A stand-in for Realm Java's io.realm.RealmChangeListener (in-memory Realm replacement).
package io.realm;

/** Told after a committed transaction (and once after an async query has loaded). */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
