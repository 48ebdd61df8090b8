// A stand-in for Realm Java's io.realm.internal.RealmObjectProxy (in-memory Realm replacement).
package io.realm.internal;

/**
 * Implemented by generated proxy classes in real Realm. The in-memory Realm generates none, so
 * model constructors' "this instanceof RealmObjectProxy" checks are always false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
