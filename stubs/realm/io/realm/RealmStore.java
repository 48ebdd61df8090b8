// Part of a stand-in for Realm Java (in-memory Realm replacement): the shared object store.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The objects of one configuration name, per class, kept for the life of the process. Objects in
 * a table are the "managed" ones: queries return them, and changes made to them inside a
 * transaction are what later queries see. Copies in and out go field by field through reflection.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final IdentityHashMap<Object, Boolean> members = new IdentityHashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final List<WeakReference<RealmObject>> observedObjects = new ArrayList<>();

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /** The store holding the given object, or null when it is unmanaged. */
    static synchronized RealmStore ownerOf(Object object) {
        if (object == null) {
            return null;
        }
        for (RealmStore store : STORES.values()) {
            if (store.contains(object)) {
                return store;
            }
        }
        return null;
    }

    synchronized boolean contains(Object object) {
        return members.containsKey(object);
    }

    /** A snapshot of the objects stored for the class. */
    synchronized List<Object> snapshot(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    // ----------------------------------------------------------------------------------------
    // Copies

    synchronized <E> E copyIn(E object, boolean update) {
        if (!update) {
            Field pk = primaryKey(object.getClass());
            if (pk != null && !contains(object)
                    && findByPrimaryKey(object.getClass(), read(pk, object)) != null) {
                throw new IllegalArgumentException("Primary key value already exists: "
                        + read(pk, object) + " (" + object.getClass().getSimpleName() + ")");
            }
        }
        return copyIn(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E source, IdentityHashMap<Object, Object> seen) {
        if (source == null || contains(source)) {
            return source;
        }
        Object done = seen.get(source);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = source.getClass();
        Field pk = primaryKey(clazz);
        Object target = pk == null ? null : findByPrimaryKey(clazz, read(pk, source));
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        seen.put(source, target);
        for (Field field : fields(clazz)) {
            write(field, target, valueIn(read(field, source), seen));
        }
        if (isNew) {
            add(target);
        }
        return (E) target;
    }

    private Object valueIn(Object value, IdentityHashMap<Object, Object> seen) {
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                copy.add(element instanceof RealmModel ? copyIn(element, seen) : element);
            }
            copy.managed = true;
            return copy;
        }
        if (value instanceof RealmModel) {
            return copyIn(value, seen);
        }
        return value;
    }

    synchronized <E> E copyOut(E object) {
        return copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOut(E source, IdentityHashMap<Object, Object> seen) {
        if (source == null) {
            return null;
        }
        Object done = seen.get(source);
        if (done != null) {
            return (E) done;
        }
        Object target = newInstance(source.getClass());
        seen.put(source, target);
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (value instanceof RealmList) {
                RealmList<Object> copy = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    copy.add(element instanceof RealmModel ? copyOut(element, seen) : element);
                }
                value = copy;
            } else if (value instanceof RealmModel) {
                value = copyOut(value, seen);
            }
            write(field, target, value);
        }
        return (E) target;
    }

    synchronized <E> E create(Class<E> clazz, Object primaryKeyValue, boolean hasPrimaryKeyValue) {
        Field pk = primaryKey(clazz);
        if (hasPrimaryKeyValue) {
            if (pk == null) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
            }
            if (findByPrimaryKey(clazz, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        } else if (pk != null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a primary key value");
        }
        E object = newInstance(clazz);
        if (hasPrimaryKeyValue) {
            write(pk, object, primaryKeyValue);
        }
        add(object);
        return object;
    }

    private void add(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        members.put(object, Boolean.TRUE);
    }

    synchronized boolean remove(Object object) {
        if (members.remove(object) == null) {
            return false;
        }
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    break;
                }
            }
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).removed = true;
        }
        return true;
    }

    synchronized void removeAll(Class<?> clazz) {
        for (Object object : snapshot(clazz)) {
            remove(object);
        }
    }

    synchronized void clear() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            removeAll(clazz);
        }
    }

    private Object findByPrimaryKey(Class<?> clazz, Object value) {
        Field pk = primaryKey(clazz);
        List<Object> table = tables.get(clazz);
        if (pk == null || table == null) {
            return null;
        }
        for (Object candidate : table) {
            if (RealmQuery.sameValue(read(pk, candidate), value, Case.SENSITIVE)) {
                return candidate;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------------------------------
    // Change notification

    synchronized void register(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    synchronized void observe(RealmObject object) {
        for (WeakReference<RealmObject> ref : observedObjects) {
            if (ref.get() == object) {
                return;
            }
        }
        observedObjects.add(new WeakReference<>(object));
    }

    /**
     * As Realm does on writes through managed objects: objects newly linked from stored ones (a
     * set field, an add to a list) are copied in, and deleted objects leave lists and links.
     */
    @SuppressWarnings("unchecked")
    synchronized void adoptReachable() {
        // Unmanaged objects set on stored fields or added to stored lists are copied in only here,
        // when a commit calls changed(), unlike Realm, whose managed setters and list adds copy
        // them in at once.
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        for (Object owner : new ArrayList<>(members.keySet())) {
            for (Field field : fields(owner.getClass())) {
                Object value = read(field, owner);
                if (value instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) value;
                    list.managed = true;
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Object element = list.get(i);
                        if (isDeleted(element)) {
                            list.remove(i);
                        } else if (element instanceof RealmModel && !contains(element)) {
                            list.set(i, copyIn(element, seen));
                        }
                    }
                } else if (isDeleted(value)) {
                    write(field, owner, null);
                } else if (value instanceof RealmModel && !contains(value)) {
                    write(field, owner, copyIn(value, seen));
                }
            }
        }
    }

    private static boolean isDeleted(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).removed;
    }

    /** After a commit: live results take the new data at once, listeners hear of it afterwards. */
    void changed() {
        adoptReachable();
        final List<RealmResults<?>> results = new ArrayList<>();
        final List<RealmObject> objects = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> r = it.next().get();
                if (r == null) {
                    it.remove();
                } else {
                    results.add(r);
                }
            }
            for (Iterator<WeakReference<RealmObject>> it = observedObjects.iterator(); it.hasNext(); ) {
                RealmObject o = it.next().get();
                if (o == null) {
                    it.remove();
                } else {
                    objects.add(o);
                }
            }
        }
        for (RealmResults<?> r : results) {
            r.reload();
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                for (RealmResults<?> r : results) {
                    r.notifyListeners();
                }
                for (RealmObject o : objects) {
                    o.notifyListeners();
                }
            }
        });
    }

    /** Runs on the calling thread's looper when it has one (as Realm does), else at once. */
    static void deliver(Runnable runnable) {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(runnable);
        } else {
            // Without a looper, listeners run at once on the committing thread, unlike Realm,
            // which throws IllegalStateException when a listener is registered on a thread without
            // a looper.
            runnable.run();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Reflection

    static List<Field> fields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        FIELDS.put(clazz, result);
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every value a dotted field path reaches from the object: a list on the way fans out, so
     * "quotes.key" gives the key of each quote.
     */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object value = read(field(o.getClass(), name), o);
                if (value instanceof RealmList) {
                    next.addAll((Collection<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without parameters", e);
        }
    }
}
