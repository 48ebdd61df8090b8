// A stand-in for Realm Java's io.realm.RealmList (in-memory Realm replacement).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list field of a model. Once its owner is in a Realm the list is managed: objects added to it
 * are copied into the Realm when the transaction commits.
 */
public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> items = new ArrayList<>();
    transient boolean managed;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(items, objects);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        E removed = items.remove(location);
        modCount++;
        return removed;
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(items.size() - 1);
    }

    public E last(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    /** Moves the object at oldPos to newPos; those between shift by one. */
    public void move(int oldPos, int newPos) {
        E object = items.remove(oldPos);
        items.add(newPos, object);
        modCount++;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        Class<E> clazz = (Class<E>) (items.isEmpty() || items.get(0) == null ? Object.class : items.get(0).getClass());
        return RealmQuery.overCollection(null, clazz, this);
    }

    /** Deletes every object of the list from its Realm and empties the list. */
    public void deleteAllFromRealm() {
        for (E object : new ArrayList<>(items)) {
            RealmStore store = RealmStore.ownerOf(object);
            if (store != null) {
                store.remove(object);
            }
        }
        items.clear();
        modCount++;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return managed;
    }
}
