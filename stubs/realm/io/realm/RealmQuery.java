// A stand-in for Realm Java's io.realm.RealmQuery (in-memory Realm replacement).
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A filter over the objects of one class (or over a list or results), read from the objects'
 * fields by reflection. Conditions are joined by AND unless or() stands between them (AND binds
 * tighter); not() negates the next condition or group. Field names may be dotted paths through
 * linked objects and lists ("quotes.key": any quote's key).
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object object);
    }

    /** One group: OR of AND-terms, and whether not() was called before it began. */
    private static final class Group {
        final List<List<Condition>> terms = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            terms.add(new ArrayList<Condition>());
        }

        boolean test(Object object) {
            for (List<Condition> term : terms) {
                boolean all = true;
                for (Condition condition : term) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    private final Class<E> clazz;
    /** Null: the whole table of clazz; else these objects (a list or results), read when run. */
    private final List<E> base;
    private final List<Group> groups = new ArrayList<>();
    private boolean negateNext;

    private RealmQuery(Realm realm, Class<E> clazz, List<E> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
        groups.add(new Group(false));
    }

    static <E> RealmQuery<E> overTable(Realm realm, Class<E> clazz) {
        return new RealmQuery<>(realm, clazz, null);
    }

    static <E> RealmQuery<E> overCollection(Realm realm, Class<E> clazz, List<E> base) {
        return new RealmQuery<>(realm, clazz, base);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    // ----------------------------------------------------------------------------------------
    // Conditions

    private RealmQuery<E> add(Condition condition) {
        final Condition c = condition;
        if (negateNext) {
            negateNext = false;
            condition = new Condition() {
                @Override
                public boolean test(Object object) {
                    return !c.test(object);
                }
            };
        }
        List<List<Condition>> terms = groups.get(groups.size() - 1).terms;
        terms.get(terms.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> any(final String fieldName, final ValueTest test) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                for (Object value : RealmStore.values(object, fieldName)) {
                    if (test.test(value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private RealmQuery<E> equal(String fieldName, final Object expected, final Case casing) {
        return any(fieldName, new ValueTest() {
            @Override
            public boolean test(Object value) {
                return sameValue(value, expected, casing);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return not().equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return not().equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return not().equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return not().equal(fieldName, value, Case.SENSITIVE);
    }

    private RealmQuery<E> oneOf(String fieldName, final Object[] values, final Case casing) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return any(fieldName, new ValueTest() {
            @Override
            public boolean test(Object value) {
                for (Object expected : values) {
                    if (sameValue(value, expected, casing)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return oneOf(fieldName, values, casing);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    private RealmQuery<E> text(String fieldName, final String expected, final Case casing, final int kind) {
        if (expected == null) {
            throw new IllegalArgumentException("Non-null value required.");
        }
        return any(fieldName, new ValueTest() {
            @Override
            public boolean test(Object value) {
                if (!(value instanceof String)) {
                    return false;
                }
                String s = (String) value;
                String e = expected;
                if (casing == Case.INSENSITIVE) {
                    s = s.toLowerCase(Locale.ROOT);
                    e = e.toLowerCase(Locale.ROOT);
                }
                switch (kind) {
                    case 0:
                        return s.contains(e);
                    case 1:
                        return s.startsWith(e);
                    default:
                        return s.endsWith(e);
                }
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 2);
    }

    /** sign: the wanted sign of compare(value, bound); orEqual also accepts 0. */
    private RealmQuery<E> compared(String fieldName, final Object bound, final int sign, final boolean orEqual) {
        return any(fieldName, new ValueTest() {
            @Override
            public boolean test(Object value) {
                if (value == null || bound == null) {
                    return false;
                }
                int c = compareValues(value, bound);
                return Integer.signum(c) == sign || (orEqual && c == 0);
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compared(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compared(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compared(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compared(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compared(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compared(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compared(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compared(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compared(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compared(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compared(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compared(fieldName, value, -1, true);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return equal(fieldName, null, Case.SENSITIVE);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return not().isNull(fieldName);
    }

    // ----------------------------------------------------------------------------------------
    // Grouping

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).terms.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        final Group group = groups.remove(groups.size() - 1);
        List<List<Condition>> terms = groups.get(groups.size() - 1).terms;
        terms.get(terms.size() - 1).add(new Condition() {
            @Override
            public boolean test(Object object) {
                return group.test(object) != group.negated;
            }
        });
        return this;
    }

    // ----------------------------------------------------------------------------------------
    // Running

    /** The matching objects, in store (or list) order. */
    List<E> run() {
        // Closedness is checked only when the query runs, not as conditions are added, and never
        // for a query with no Realm, such as one from RealmList.where(). Nothing checks the
        // thread. Realm checks its instance in each condition method as well, both for being
        // closed and for being used on the wrong thread.
        if (realm != null) {
            realm.checkOpen();
        }
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        List<E> source;
        if (base != null) {
            source = new ArrayList<>(base);
        } else {
            source = new ArrayList<>();
            for (Object object : realm.store.snapshot(clazz)) {
                source.add(clazz.cast(object));
            }
        }
        Group root = groups.get(0);
        List<E> result = new ArrayList<>();
        for (E object : source) {
            if (object != null && root.test(object)) {
                result.add(object);
            }
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null, false);
    }

    /** Runs at once; listeners added to the result are told once, as when Realm's load ends. */
    public RealmResults<E> findAllAsync() {
        // Realm throws IllegalStateException when an async query (findAllAsync, findAllSortedAsync
        // or findFirstAsync) starts on a thread without a Looper. This stub accepts any thread.
        return new RealmResults<>(this, null, null, true);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(this, fieldNames, sortOrders, false);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName) {
        return findAllSortedAsync(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return findAllSortedAsync(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSortedAsync(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(this, fieldNames, sortOrders, true);
    }

    public E findFirst() {
        List<E> result = run();
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Runs at once. With no match the object returned is an empty, invalid one (as Realm's is
     * after loading); listeners added to it are told once.
     */
    public E findFirstAsync() {
        E first = findFirst();
        if (first == null) {
            first = RealmStore.newInstance(clazz);
            if (first instanceof RealmObject) {
                ((RealmObject) first).removed = true;
            }
        }
        final E loaded = first;
        if (loaded instanceof RealmObject) {
            RealmStore.deliver(new Runnable() {
                @Override
                public void run() {
                    ((RealmObject) loaded).notifyListeners();
                }
            });
        }
        return loaded;
    }

    public long count() {
        return run().size();
    }

    /** The largest value of a number field among the matches; null when none matches. */
    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    private Number extreme(String fieldName, int sign) {
        Number best = null;
        for (E object : run()) {
            for (Object value : RealmStore.values(object, fieldName)) {
                if (value instanceof Number
                        && (best == null || Integer.signum(compareValues(value, best)) == sign)) {
                    best = (Number) value;
                }
            }
        }
        return best;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    // ----------------------------------------------------------------------------------------
    // Values

    static boolean sameValue(Object value, Object expected, Case casing) {
        if (value == null || expected == null) {
            return value == null && expected == null;
        }
        if (value instanceof Number && expected instanceof Number) {
            return compareValues(value, expected) == 0;
        }
        if (value instanceof String && expected instanceof String && casing == Case.INSENSITIVE) {
            return ((String) value).equalsIgnoreCase((String) expected);
        }
        return value.equals(expected);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    static <T> void sort(List<T> list, final String[] fieldNames, final Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                for (int i = 0; i < fieldNames.length; i++) {
                    List<Object> l = RealmStore.values(left, fieldNames[i]);
                    List<Object> r = RealmStore.values(right, fieldNames[i]);
                    int c = compareValues(l.isEmpty() ? null : l.get(0), r.isEmpty() ? null : r.get(0));
                    if (c != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        });
    }
}
