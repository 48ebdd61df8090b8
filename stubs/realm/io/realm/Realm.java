// A stand-in for Realm Java's io.realm.Realm (in-memory Realm replacement: the Android library has
// no native code for this machine). Objects live in memory for the life of the process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * One opened instance over the in-memory store that its configuration names. Instances of the
 * same configuration share the store; each has its own write transaction and close state.
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    private boolean inTransaction;
    private boolean autoRefresh = true;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.getRealmFileName());
    }

    /** Must run before the first instance is opened, as with Realm. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            // Realm throws IllegalStateException when init(Context) has not been called and no
            // default exists. This stub never requires init: it builds a default configuration
            // here instead.
            if (defaultConfiguration == null) {
                defaultConfiguration = RealmConfiguration.defaultConfiguration();
            }
            configuration = defaultConfiguration;
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call opens a new instance with its own transaction and close state. Realm instead
        // hands back the same reference-counted instance for repeated calls on one thread, and
        // that instance stays open until every one of those calls is matched by a close().
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    // ----------------------------------------------------------------------------------------
    // Queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return RealmQuery.overTable(this, clazz);
    }

    // ----------------------------------------------------------------------------------------
    // Writes

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWritable(object);
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWritable(object);
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    /** A new object with the given primary key value, stored at once. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        return store.create(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        return store.create(clazz, null, false);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.removeAll(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    /** An unmanaged deep copy, which stays usable whatever later happens to the Realm. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        List<E> result = new ArrayList<>();
        for (E object : realmObjects) {
            result.add(copyFromRealm(object));
        }
        return result;
    }

    // ----------------------------------------------------------------------------------------
    // Transactions

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** Ends the write transaction; live results then hold the new data and listeners are told. */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.changed();
    }

    /** Ends the write transaction. Changes already made to objects in memory are kept. */
    public void cancelTransaction() {
        checkInTransaction();
        // Realm rolls back the changes made in the transaction. Here only the flag is reset, and
        // no listener is told.
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction at once, on an instance of its own, before returning. */
    public void executeTransactionAsync(Transaction transaction) {
        // Realm runs the transaction on a background thread and returns a RealmAsyncTask. Here it
        // runs on the calling thread and returns nothing, and any exception from the transaction
        // reaches the caller.
        checkOpen();
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Life cycle

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /** Results are refreshed at each commit already. */
    public void refresh() {
        checkOpen();
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkWritable(Object object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
