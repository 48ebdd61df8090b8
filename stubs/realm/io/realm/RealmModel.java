// A stand-in for Realm Java's io.realm.RealmModel (in-memory Realm replacement).
package io.realm;

/** Marker of classes that can be stored in a Realm. */
public interface RealmModel {
}
