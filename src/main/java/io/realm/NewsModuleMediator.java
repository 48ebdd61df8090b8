/*
 * Routes every per-class Realm operation for seven model classes to the static method of the
 * matching proxy class. Each method first settles on a model class, either the one passed in or
 * one taken from an object, then walks an equals chain and throws the exception from
 * getMissingProxyClassException for any class not listed. MODEL_CLASSES, the schema map and every
 * chain name the same seven classes, so adding a model means adding it to each of them.
 * newInstance loads a shared object context before building a proxy and clears it afterwards. The
 * collection inserts route all elements by the first element's class and share one cache per call.
 */
package io.realm;

import android.util.JsonReader;

import com.mivetix.android.framework.news.model.Date;
import com.mivetix.android.framework.news.model.NewsList;
import com.mivetix.android.framework.news.model.NewsRoom;
import com.mivetix.android.framework.news.model.NewsRoomBenchmark;
import com.mivetix.android.framework.news.model.NewsRoomBenchmarkEntry;
import com.mivetix.android.framework.news.model.NewsRoomStockKey;
import com.mivetix.android.framework.news.model.Price;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@io.realm.annotations.RealmModule
class NewsModuleMediator extends RealmProxyMediator {

    /**
     * Built once at class load and wrapped read-only, so getModelClasses can hand out the same
     * instance on every call. Callers cannot add or remove classes; a mutation attempt throws
     * UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so iterating the model classes will not follow the
        // order they are added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(NewsRoomBenchmarkEntry.class);
        modelClasses.add(NewsList.class);
        modelClasses.add(NewsRoomStockKey.class);
        modelClasses.add(NewsRoom.class);
        modelClasses.add(Date.class);
        modelClasses.add(Price.class);
        modelClasses.add(NewsRoomBenchmark.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, one entry per model class, each value taken from that
     * class's proxy. Because nothing is cached, a caller may change the returned map without
     * affecting later calls. Its keys must match MODEL_CLASSES, so a class added to one must be
     * added to the other.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        infoMap.put(NewsRoomBenchmarkEntry.class, io.realm.NewsRoomBenchmarkEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsList.class, io.realm.NewsListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsRoomStockKey.class, io.realm.NewsRoomStockKeyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsRoom.class, io.realm.NewsRoomRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Date.class, io.realm.DateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Price.class, io.realm.PriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsRoomBenchmark.class, io.realm.NewsRoomBenchmarkRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Runs the inherited checkClass before branching, then asks the matching proxy to build column
     * info from the given schema info. The chain compares with equals, so a subclass of a model
     * class does not match its parent's branch.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        io.realm.internal.ColumnInfo columnInfo;
        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            columnInfo = io.realm.NewsRoomBenchmarkEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsList.class)) {
            columnInfo = io.realm.NewsListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            columnInfo = io.realm.NewsRoomStockKeyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsRoom.class)) {
            columnInfo = io.realm.NewsRoomRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Date.class)) {
            columnInfo = io.realm.DateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Price.class)) {
            columnInfo = io.realm.PriceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            columnInfo = io.realm.NewsRoomBenchmarkRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached by any class outside the seven. The exception is built by the inherited
            // getMissingProxyClassException and thrown here, so the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
        return columnInfo;
    }

    /**
     * Same dispatch as createColumnInfo, returning the list the matching proxy supplies; no copy
     * is made here, so this method does not isolate the caller from that list.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        List<String> fieldNames;
        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            fieldNames = io.realm.NewsRoomBenchmarkEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsList.class)) {
            fieldNames = io.realm.NewsListRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            fieldNames = io.realm.NewsRoomStockKeyRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsRoom.class)) {
            fieldNames = io.realm.NewsRoomRealmProxy.getFieldNames();
        } else if (clazz.equals(Date.class)) {
            fieldNames = io.realm.DateRealmProxy.getFieldNames();
        } else if (clazz.equals(Price.class)) {
            fieldNames = io.realm.PriceRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            fieldNames = io.realm.NewsRoomBenchmarkRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return fieldNames;
    }

    /**
     * Returns the table name the matching proxy reports. Like the other lookups, it throws the
     * missing-proxy exception for an unknown class rather than returning null.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        String tableName;
        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            tableName = io.realm.NewsRoomBenchmarkEntryRealmProxy.getTableName();
        } else if (clazz.equals(NewsList.class)) {
            tableName = io.realm.NewsListRealmProxy.getTableName();
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            tableName = io.realm.NewsRoomStockKeyRealmProxy.getTableName();
        } else if (clazz.equals(NewsRoom.class)) {
            tableName = io.realm.NewsRoomRealmProxy.getTableName();
        } else if (clazz.equals(Date.class)) {
            tableName = io.realm.DateRealmProxy.getTableName();
        } else if (clazz.equals(Price.class)) {
            tableName = io.realm.PriceRealmProxy.getTableName();
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            tableName = io.realm.NewsRoomBenchmarkRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return tableName;
    }

    /**
     * Creates the proxy object for a row. It first loads realm, row, column info, default-value
     * flag and excluded fields into the object context, then calls the matching proxy's
     * no-argument constructor. The constructors receive nothing directly; the values sit in the
     * context while they run.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once so that set and clear act on the same context object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm happens inside try, so a non-BaseRealm argument throws
            // ClassCastException yet still reaches the clear in finally. checkClass also runs
            // after set, and a failed check is likewise followed by clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
                // clazz.cast checks the new proxy against the requested type; if the proxy is not
                // an instance of clazz, the cast throws ClassCastException.
                return clazz.cast(new io.realm.NewsRoomBenchmarkEntryRealmProxy());
            } else if (clazz.equals(NewsList.class)) {
                return clazz.cast(new io.realm.NewsListRealmProxy());
            } else if (clazz.equals(NewsRoomStockKey.class)) {
                return clazz.cast(new io.realm.NewsRoomStockKeyRealmProxy());
            } else if (clazz.equals(NewsRoom.class)) {
                return clazz.cast(new io.realm.NewsRoomRealmProxy());
            } else if (clazz.equals(Date.class)) {
                return clazz.cast(new io.realm.DateRealmProxy());
            } else if (clazz.equals(Price.class)) {
                return clazz.cast(new io.realm.PriceRealmProxy());
            } else if (clazz.equals(NewsRoomBenchmark.class)) {
                return clazz.cast(new io.realm.NewsRoomBenchmarkRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, returning or throwing, so values set for one row are not
            // left in the context for the next newInstance call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Resolves the model class from the object itself: for a RealmObjectProxy the superclass is
     * used, otherwise the object's own class. For example, a proxy whose superclass is Price and a
     * plain Price both route to PriceRealmProxy. There is no checkClass call here, so an unknown
     * class reaches the final throw. The update flag and cache are forwarded unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // Because clazz was taken from obj, obj is an instance of clazz, so the cast to the model
        // type and the clazz.cast of the proxy's result succeed for any matched branch.
        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            return clazz.cast(NewsRoomBenchmarkEntryRealmProxy.copyOrUpdate(realm, (NewsRoomBenchmarkEntry) obj, update, cache));
        } else if (clazz.equals(NewsList.class)) {
            return clazz.cast(NewsListRealmProxy.copyOrUpdate(realm, (NewsList) obj, update, cache));
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            return clazz.cast(NewsRoomStockKeyRealmProxy.copyOrUpdate(realm, (NewsRoomStockKey) obj, update, cache));
        } else if (clazz.equals(NewsRoom.class)) {
            return clazz.cast(NewsRoomRealmProxy.copyOrUpdate(realm, (NewsRoom) obj, update, cache));
        } else if (clazz.equals(Date.class)) {
            return clazz.cast(DateRealmProxy.copyOrUpdate(realm, (Date) obj, update, cache));
        } else if (clazz.equals(Price.class)) {
            return clazz.cast(PriceRealmProxy.copyOrUpdate(realm, (Price) obj, update, cache));
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            return clazz.cast(NewsRoomBenchmarkRealmProxy.copyOrUpdate(realm, (NewsRoomBenchmark) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes a single object to the matching proxy's insert with the caller's cache, so a caller
     * can reuse one cache across several calls. Class resolution follows the same
     * proxy-or-own-class rule as copyOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            io.realm.NewsRoomBenchmarkEntryRealmProxy.insert(realm, (NewsRoomBenchmarkEntry) object, cache);
        } else if (clazz.equals(NewsList.class)) {
            io.realm.NewsListRealmProxy.insert(realm, (NewsList) object, cache);
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            io.realm.NewsRoomStockKeyRealmProxy.insert(realm, (NewsRoomStockKey) object, cache);
        } else if (clazz.equals(NewsRoom.class)) {
            io.realm.NewsRoomRealmProxy.insert(realm, (NewsRoom) object, cache);
        } else if (clazz.equals(Date.class)) {
            io.realm.DateRealmProxy.insert(realm, (Date) object, cache);
        } else if (clazz.equals(Price.class)) {
            io.realm.PriceRealmProxy.insert(realm, (Price) object, cache);
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            io.realm.NewsRoomBenchmarkRealmProxy.insert(realm, (NewsRoomBenchmark) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by reading the first element's class and then handing the rest of
     * the iterator to that one proxy, so every element is treated as that class. An empty
     * collection inserts nothing and throws nothing. A single-element collection never reaches the
     * batch call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache per call, sized to the collection, and the same map instance is handed to both
        // the first-element insert and the batch insert.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
                io.realm.NewsRoomBenchmarkEntryRealmProxy.insert(realm, (NewsRoomBenchmarkEntry) object, cache);
            } else if (clazz.equals(NewsList.class)) {
                io.realm.NewsListRealmProxy.insert(realm, (NewsList) object, cache);
            } else if (clazz.equals(NewsRoomStockKey.class)) {
                io.realm.NewsRoomStockKeyRealmProxy.insert(realm, (NewsRoomStockKey) object, cache);
            } else if (clazz.equals(NewsRoom.class)) {
                io.realm.NewsRoomRealmProxy.insert(realm, (NewsRoom) object, cache);
            } else if (clazz.equals(Date.class)) {
                io.realm.DateRealmProxy.insert(realm, (Date) object, cache);
            } else if (clazz.equals(Price.class)) {
                io.realm.PriceRealmProxy.insert(realm, (Price) object, cache);
            } else if (clazz.equals(NewsRoomBenchmark.class)) {
                io.realm.NewsRoomBenchmarkRealmProxy.insert(realm, (NewsRoomBenchmark) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the batch insert starts at
            // the second and the first is not inserted twice. For three elements, one goes through
            // the single-object insert and two through the iterator overload.
            if (iterator.hasNext()) {
                if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
                    io.realm.NewsRoomBenchmarkEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsList.class)) {
                    io.realm.NewsListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsRoomStockKey.class)) {
                    io.realm.NewsRoomStockKeyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsRoom.class)) {
                    io.realm.NewsRoomRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Date.class)) {
                    io.realm.DateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Price.class)) {
                    io.realm.PriceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsRoomBenchmark.class)) {
                    io.realm.NewsRoomBenchmarkRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, calling the proxies' insertOrUpdate instead; the
     * caller's cache passes through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<RealmModel>) obj.getClass().getSuperclass()
                : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            io.realm.NewsRoomBenchmarkEntryRealmProxy.insertOrUpdate(realm, (NewsRoomBenchmarkEntry) obj, cache);
        } else if (clazz.equals(NewsList.class)) {
            io.realm.NewsListRealmProxy.insertOrUpdate(realm, (NewsList) obj, cache);
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            io.realm.NewsRoomStockKeyRealmProxy.insertOrUpdate(realm, (NewsRoomStockKey) obj, cache);
        } else if (clazz.equals(NewsRoom.class)) {
            io.realm.NewsRoomRealmProxy.insertOrUpdate(realm, (NewsRoom) obj, cache);
        } else if (clazz.equals(Date.class)) {
            io.realm.DateRealmProxy.insertOrUpdate(realm, (Date) obj, cache);
        } else if (clazz.equals(Price.class)) {
            io.realm.PriceRealmProxy.insertOrUpdate(realm, (Price) obj, cache);
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            io.realm.NewsRoomBenchmarkRealmProxy.insertOrUpdate(realm, (NewsRoomBenchmark) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same first-element routing, empty-collection
     * behaviour and shared per-call cache as the collection insert above.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
                io.realm.NewsRoomBenchmarkEntryRealmProxy.insertOrUpdate(realm, (NewsRoomBenchmarkEntry) object, cache);
            } else if (clazz.equals(NewsList.class)) {
                io.realm.NewsListRealmProxy.insertOrUpdate(realm, (NewsList) object, cache);
            } else if (clazz.equals(NewsRoomStockKey.class)) {
                io.realm.NewsRoomStockKeyRealmProxy.insertOrUpdate(realm, (NewsRoomStockKey) object, cache);
            } else if (clazz.equals(NewsRoom.class)) {
                io.realm.NewsRoomRealmProxy.insertOrUpdate(realm, (NewsRoom) object, cache);
            } else if (clazz.equals(Date.class)) {
                io.realm.DateRealmProxy.insertOrUpdate(realm, (Date) object, cache);
            } else if (clazz.equals(Price.class)) {
                io.realm.PriceRealmProxy.insertOrUpdate(realm, (Price) object, cache);
            } else if (clazz.equals(NewsRoomBenchmark.class)) {
                io.realm.NewsRoomBenchmarkRealmProxy.insertOrUpdate(realm, (NewsRoomBenchmark) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Remaining elements, from the second on, go to the iterator overload of the first
            // element's proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
                    io.realm.NewsRoomBenchmarkEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsList.class)) {
                    io.realm.NewsListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsRoomStockKey.class)) {
                    io.realm.NewsRoomStockKeyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsRoom.class)) {
                    io.realm.NewsRoomRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Date.class)) {
                    io.realm.DateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Price.class)) {
                    io.realm.PriceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsRoomBenchmark.class)) {
                    io.realm.NewsRoomBenchmarkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Here the class comes from the caller rather than from an instance, so checkClass guards it
     * before dispatch. A JSONException from the proxy propagates, and the update flag is forwarded
     * as given.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            return clazz.cast(NewsRoomBenchmarkEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsList.class)) {
            return clazz.cast(NewsListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            return clazz.cast(NewsRoomStockKeyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsRoom.class)) {
            return clazz.cast(NewsRoomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Date.class)) {
            return clazz.cast(DateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Price.class)) {
            return clazz.cast(PriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            return clazz.cast(NewsRoomBenchmarkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Stream variant of the JSON path: the matching proxy reads from the reader, and any
     * IOException it raises propagates to the caller. Unlike createOrUpdateUsingJsonObject, it
     * takes no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            return clazz.cast(NewsRoomBenchmarkEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsList.class)) {
            return clazz.cast(NewsListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            return clazz.cast(NewsRoomStockKeyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsRoom.class)) {
            return clazz.cast(NewsRoomRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Date.class)) {
            return clazz.cast(DateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Price.class)) {
            return clazz.cast(PriceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            return clazz.cast(NewsRoomBenchmarkRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes the superclass unconditionally, with no RealmObjectProxy check, so a proxy instance
     * resolves to its model class. A plain model object resolves to its parent type instead, and
     * reaches the throw unless that parent is one of the seven classes. The caller's maxDepth and
     * cache go through unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(NewsRoomBenchmarkEntry.class)) {
            // Passing 0 as the current depth makes realmObject the root of the copy, counted
            // against the given maxDepth.
            return clazz.cast(NewsRoomBenchmarkEntryRealmProxy.createDetachedCopy((NewsRoomBenchmarkEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsList.class)) {
            return clazz.cast(NewsListRealmProxy.createDetachedCopy((NewsList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsRoomStockKey.class)) {
            return clazz.cast(NewsRoomStockKeyRealmProxy.createDetachedCopy((NewsRoomStockKey) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsRoom.class)) {
            return clazz.cast(NewsRoomRealmProxy.createDetachedCopy((NewsRoom) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Date.class)) {
            return clazz.cast(DateRealmProxy.createDetachedCopy((Date) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Price.class)) {
            return clazz.cast(PriceRealmProxy.createDetachedCopy((Price) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsRoomBenchmark.class)) {
            return clazz.cast(NewsRoomBenchmarkRealmProxy.createDetachedCopy((NewsRoomBenchmark) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Constant true: the method reads no state and takes no input.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
