// A stand-in for Realm Java's io.realm.RealmObject (in-memory Realm replacement).
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of stored models. An object is managed once a Realm has copied it in (or created
 * it); it stays valid until deleted. Unmanaged objects are always valid and loaded.
 */
public abstract class RealmObject implements RealmModel {

    /** Deleted from its Realm, or the empty result of an asynchronous findFirst. */
    transient boolean removed;

    private transient List<RealmChangeListener<Object>> listeners;

    public final boolean isValid() {
        return !removed;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return object instanceof RealmObject ? ((RealmObject) object).isValid() : object != null;
    }

    /** Queries run at once here, so every object is loaded. */
    public final boolean isLoaded() {
        return true;
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return object != null;
    }

    public final boolean load() {
        return true;
    }

    public final boolean isManaged() {
        return RealmStore.ownerOf(this) != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.ownerOf(object) != null;
    }

    /** Removes the object from its Realm; afterwards it is no longer valid. */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add((RealmChangeListener<Object>) (RealmChangeListener<?>) listener);
        }
        RealmStore store = RealmStore.ownerOf(this);
        if (store != null) {
            store.observe(this);
        }
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public final void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    void notifyListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (RealmChangeListener<Object> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
