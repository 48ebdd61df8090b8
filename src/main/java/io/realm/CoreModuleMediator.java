/*
 * Routes Realm's per-class persistence operations to the proxy class of each of five model types:
 * News, RealmLong, MapListEntry, RealmString and Quote. Every method compares the incoming Class
 * with each model class in a fixed if/else chain and calls the matching proxy's static method of
 * the same purpose. Adding a model therefore means extending every chain and MODEL_CLASSES
 * together. Matching uses equals on the exact class, so a class that is neither one of the five
 * nor, where a method unwraps it, a proxy of one ends in getMissingProxyClassException. The only
 * class-level state is MODEL_CLASSES, fixed once in the static initializer.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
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

/**
 * Mediator for Realm transformer applied model classes.
 */
@RealmModule
@SuppressWarnings("all")
class CoreModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the five model classes this module serves; it is wrapped as unmodifiable, so
     * the instance handed out by getModelClasses throws on any attempt to change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Entries go into a local HashSet first so that the final field is assigned exactly once,
        // with the set already complete.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(com.mivetix.android.framework.model.news.News.class);
        modelClasses.add(com.mivetix.android.framework.model.RealmLong.class);
        modelClasses.add(com.mivetix.android.framework.model.MapListEntry.class);
        modelClasses.add(com.mivetix.android.framework.model.RealmString.class);
        modelClasses.add(com.mivetix.android.framework.model.quote.Quote.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing each model class with the schema its proxy expects.
     * The keys match MODEL_CLASSES one for one, and the order of the puts has no effect because
     * HashMap keeps no order.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap.put(com.mivetix.android.framework.model.news.News.class, NewsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.framework.model.RealmLong.class, RealmLongRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.framework.model.MapListEntry.class, MapListEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.framework.model.RealmString.class, RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.framework.model.quote.Quote.class, QuoteRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info for the requested model by passing the given schema info to that
     * model's proxy. Any class outside the five, including a subclass of one of them, reaches the
     * last branch and throws.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return NewsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return RealmLongRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return MapListEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return QuoteRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names as the matching proxy reports them, with the same routing
     * and failure rule as createColumnInfo.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return NewsRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return RealmLongRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return MapListEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return QuoteRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name that the matching proxy reports for the class; an unknown class
     * throws like the other lookups.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return NewsRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return RealmLongRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return MapListEntryRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return QuoteRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object for the class, tied to the given realm, row and column info. The
     * proxy constructors take no arguments, so those values are handed over through the object
     * context from BaseRealm before construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before construction. Because the whole
            // body sits inside the try, a failure at any of these steps still reaches the finally
            // block.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
                return clazz.cast(new NewsRealmProxy());
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
                return clazz.cast(new RealmLongRealmProxy());
            } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
                return clazz.cast(new MapListEntryRealmProxy());
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
                return clazz.cast(new QuoteRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally, on both return and throw, keeps this call's realm, row, column
            // info and exclude list from remaining in the context afterwards.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call; no copy is made.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands the object to the matching proxy's copyOrUpdate, passing the update flag and the
     * caller's cache map along unchanged. Unlike the lookups above, no checkClass call precedes
     * this dispatch.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is an instance of a proxy subclass, so its superclass is the model
        // class. For example, a QuoteRealmProxy instance resolves to Quote, while a plain Quote
        // resolves to itself. Without this step, managed objects would match no branch.
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return clazz.cast(NewsRealmProxy.copyOrUpdate(realm, (com.mivetix.android.framework.model.news.News) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.copyOrUpdate(realm, (com.mivetix.android.framework.model.RealmLong) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return clazz.cast(MapListEntryRealmProxy.copyOrUpdate(realm, (com.mivetix.android.framework.model.MapListEntry) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (com.mivetix.android.framework.model.RealmString) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return clazz.cast(QuoteRealmProxy.copyOrUpdate(realm, (com.mivetix.android.framework.model.quote.Quote) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the matching proxy's insert, resolving a proxy instance to its
     * model class as copyOrUpdate does. The caller owns the cache, which maps objects to long
     * values and is passed on as is.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy) ?
            (Class<RealmModel>) object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            NewsRealmProxy.insert(realm, (com.mivetix.android.framework.model.news.News) object, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            RealmLongRealmProxy.insert(realm, (com.mivetix.android.framework.model.RealmLong) object, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            MapListEntryRealmProxy.insert(realm, (com.mivetix.android.framework.model.MapListEntry) object, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            RealmStringRealmProxy.insert(realm, (com.mivetix.android.framework.model.RealmString) object, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            QuoteRealmProxy.insert(realm, (com.mivetix.android.framework.model.quote.Quote) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache, created with a capacity equal to the collection
     * size. The class is read from the first element only, and every later element is routed by
     * that class, so the collection is expected to hold a single model type. An empty collection
     * does nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
                NewsRealmProxy.insert(realm, (com.mivetix.android.framework.model.news.News) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
                RealmLongRealmProxy.insert(realm, (com.mivetix.android.framework.model.RealmLong) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
                MapListEntryRealmProxy.insert(realm, (com.mivetix.android.framework.model.MapListEntry) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
                RealmStringRealmProxy.insert(realm, (com.mivetix.android.framework.model.RealmString) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
                QuoteRealmProxy.insert(realm, (com.mivetix.android.framework.model.quote.Quote) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            //  continue with the iteration
            if (iterator.hasNext()) {
                // At this point the iterator is already past the first element, so the proxy's
                // iterator overload sees only the rest. For a list [a, b, c] of Quote, a went
                // through the single insert above, and b and c go through this call, all sharing
                // one cache. With a single element this block is skipped.
                if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
                    NewsRealmProxy.insert(realm, (Iterator<? extends com.mivetix.android.framework.model.news.News>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
                    RealmLongRealmProxy.insert(realm, (Iterator<? extends com.mivetix.android.framework.model.RealmLong>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
                    MapListEntryRealmProxy.insert(realm, (Iterator<? extends com.mivetix.android.framework.model.MapListEntry>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
                    RealmStringRealmProxy.insert(realm, (Iterator<? extends com.mivetix.android.framework.model.RealmString>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
                    QuoteRealmProxy.insert(realm, (Iterator<? extends com.mivetix.android.framework.model.quote.Quote>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls the proxy's insertOrUpdate instead; class
     * resolution and the cache are handled the same way.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class<? extends RealmModel> clazz = (obj instanceof RealmObjectProxy) ?
            (Class<RealmModel>) obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            NewsRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.news.News) obj, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            RealmLongRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.RealmLong) obj, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            MapListEntryRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.MapListEntry) obj, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            RealmStringRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.RealmString) obj, cache);
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            QuoteRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.quote.Quote) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, following the same first-element routing as the
     * collection insert. The first element's class picks the proxy for all elements, one cache
     * serves them all, and an empty collection is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
                NewsRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.news.News) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
                RealmLongRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.RealmLong) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
                MapListEntryRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.MapListEntry) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.RealmString) object, cache);
            } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
                QuoteRealmProxy.insertOrUpdate(realm, (com.mivetix.android.framework.model.quote.Quote) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            //  continue with the iteration
            if (iterator.hasNext()) {
                // The remaining elements go to the iterator overload in one call; for a
                // two-element list, only the second element reaches it.
                if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
                    NewsRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.mivetix.android.framework.model.news.News>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
                    RealmLongRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.mivetix.android.framework.model.RealmLong>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
                    MapListEntryRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.mivetix.android.framework.model.MapListEntry>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
                    RealmStringRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.mivetix.android.framework.model.RealmString>) iterator, cache);
                } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
                    QuoteRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.mivetix.android.framework.model.quote.Quote>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject through the matching proxy. The update flag
     * is passed along unchanged, and a JSONException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return clazz.cast(NewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return clazz.cast(MapListEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return clazz.cast(QuoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader through the matching proxy. Unlike the
     * JSONObject form there is no update flag, and an IOException from reading propagates to the
     * caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            return clazz.cast(NewsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return clazz.cast(MapListEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return clazz.cast(QuoteRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a copy of a managed object through the matching proxy, handing it maxDepth and the
     * cache of objects already copied.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken without the proxy check used elsewhere, so realmObject must be a
        // managed proxy. A QuoteRealmProxy gives Quote, whereas a plain Quote gives its own
        // superclass, which matches no branch and throws.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.mivetix.android.framework.model.news.News.class)) {
            // The starting depth of 0 marks realmObject as the top level of the copy.
            return clazz.cast(NewsRealmProxy.createDetachedCopy((com.mivetix.android.framework.model.news.News) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.createDetachedCopy((com.mivetix.android.framework.model.RealmLong) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.MapListEntry.class)) {
            return clazz.cast(MapListEntryRealmProxy.createDetachedCopy((com.mivetix.android.framework.model.MapListEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((com.mivetix.android.framework.model.RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.framework.model.quote.Quote.class)) {
            return clazz.cast(QuoteRealmProxy.createDetachedCopy((com.mivetix.android.framework.model.quote.Quote) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true, reporting to Realm that the transformer was applied to the model
     * classes, as the class comment states.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
