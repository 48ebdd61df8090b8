// A stand-in for Realm Java's io.realm.RealmResults (in-memory Realm replacement).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The objects a query matched. Live as in Realm: after each committed transaction the query runs
 * again (unless its Realm's auto-refresh is off) and change listeners are told.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> data = new ArrayList<>();

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders, boolean async) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        data = load(query);
        if (query.realm != null) {
            query.realm.store.register(this);
        }
        if (async) {
            RealmStore.deliver(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
        }
    }

    private List<E> load(RealmQuery<E> q) {
        List<E> result = q.run();
        if (sortFields != null) {
            RealmQuery.sort(result, sortFields, sortOrders);
        }
        return result;
    }

    void reload() {
        Realm realm = query.realm;
        if (realm != null && (realm.isClosed() || !realm.isAutoRefresh())) {
            return;
        }
        data = load(query);
        modCount++;
    }

    void notifyListeners() {
        if (!isValid()) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    @Override
    public E get(int location) {
        // The list loaded last is still served after the Realm is closed, unlike Realm, whose
        // results throw IllegalStateException once their Realm is closed.
        return data.get(location);
    }

    @Override
    public int size() {
        return data.size();
    }

    public E first() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return data.get(0);
    }

    public E first(E defaultValue) {
        return data.isEmpty() ? defaultValue : data.get(0);
    }

    public E last() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return data.get(data.size() - 1);
    }

    public E last(E defaultValue) {
        return data.isEmpty() ? defaultValue : data.get(data.size() - 1);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(query, fieldNames, sortOrders, false);
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return RealmQuery.overCollection(query.realm, query.getModelClass(), new ArrayList<>(data));
    }

    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    public boolean isLoaded() {
        // This is always true here, even for results built by an async query, unlike Realm, where
        // such results report false until their first load finishes.
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return query.realm == null || !query.realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // There is no thread or looper check here, unlike Realm, which throws
        // IllegalStateException when a listener is added on a thread without a looper.
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Deletes every object of these results from the Realm; true when there was any. */
    public boolean deleteAllFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        for (E object : new ArrayList<>(data)) {
            RealmStore store = RealmStore.ownerOf(object);
            if (store != null) {
                store.remove(object);
            }
        }
        data = new ArrayList<>();
        modCount++;
        return true;
    }

    public boolean deleteFirstFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        deleteFromRealm(data.size() - 1);
        return true;
    }

    public void deleteFromRealm(int location) {
        // No write transaction is required here, unlike Realm, which throws IllegalStateException
        // when objects are deleted outside one.
        E object = data.get(location);
        RealmStore store = RealmStore.ownerOf(object);
        if (store != null) {
            store.remove(object);
        }
        List<E> copy = new ArrayList<>(data);
        copy.remove(location);
        data = copy;
        modCount++;
    }
}
