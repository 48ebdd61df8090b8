/*
 * Routes Realm persistence work for seven chart model classes to a matching proxy class, so the
 * Realm runtime can handle this module's types through one object. Every dispatching method tests
 * the class against the seven model classes in the same fixed order: ChartModel,
 * RealmIndicatorParameter, ChartHeader, ChartEntry, RealmInt, RealmPeriodParameter, RealmFloat. It
 * then forwards the call to that class's proxy, and a class with no branch ends in the exception
 * from getMissingProxyClassException. Methods given a class argument first pass it through
 * checkClass, while methods given an object work out the class from the object. Shared state is
 * limited to the unmodifiable MODEL_CLASSES set and the object context that newInstance fills and
 * then clears.
 */
package io.realm;

import android.util.JsonReader;

import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartHeader;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.framework.charts.model.realm.RealmFloat;
import com.mivetix.android.framework.charts.model.realm.RealmIndicatorParameter;
import com.mivetix.android.framework.charts.model.realm.RealmInt;
import com.mivetix.android.framework.charts.model.realm.RealmPeriodParameter;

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
 * Mediator for this module's seven model classes. The class is package-private, so code outside
 * io.realm reaches it only through the RealmProxyMediator type it extends.
 */
@RealmModule
class ChartsModuleMediator extends RealmProxyMediator {

    /**
     * Classes this mediator serves, handed out unchanged by getModelClasses. Any class added here
     * also needs a branch in every dispatch chain below, or calls for it end in the missing-proxy
     * exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so code walking getModelClasses must not rely on the
        // order of the adds below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(ChartModel.class);
        modelClasses.add(RealmIndicatorParameter.class);
        modelClasses.add(ChartHeader.class);
        modelClasses.add(ChartEntry.class);
        modelClasses.add(RealmInt.class);
        modelClasses.add(RealmPeriodParameter.class);
        modelClasses.add(RealmFloat.class);
        // The read-only wrapper is built only after all seven adds, so callers of getModelClasses
        // cannot add or remove classes through it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, keyed by model class, with each value supplied by that
     * class's proxy. The map holds the same seven classes as MODEL_CLASSES and must stay in step
     * with it when a model is added or removed.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap.put(ChartModel.class, ChartModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmIndicatorParameter.class, RealmIndicatorParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChartHeader.class, ChartHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChartEntry.class, ChartEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmInt.class, RealmIntRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmPeriodParameter.class, RealmPeriodParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmFloat.class, RealmFloatRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Builds the column metadata for one class from the given schema info. The proxy does the work
     * here, so this method holds no state between calls.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the chain, so a class that checkClass rejects fails here and never reaches
        // the branches.
        checkClass(clazz);

        if (clazz.equals(ChartModel.class)) {
            return ChartModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return RealmIndicatorParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChartHeader.class)) {
            return ChartHeaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChartEntry.class)) {
            return ChartEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmInt.class)) {
            return RealmIntRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return RealmPeriodParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmFloat.class)) {
            return RealmFloatRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only by a class that checkClass lets through but that has no branch above,
            // for example a class added to MODEL_CLASSES without a matching branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list exactly as the proxy gives it. No copy is made here, so whether
     * a caller may change it depends on the proxy.
     */
    @SuppressWarnings("cast")
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ChartModel.class)) {
            return ChartModelRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return RealmIndicatorParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(ChartHeader.class)) {
            return ChartHeaderRealmProxy.getFieldNames();
        } else if (clazz.equals(ChartEntry.class)) {
            return ChartEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmInt.class)) {
            return RealmIntRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return RealmPeriodParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmFloat.class)) {
            return RealmFloatRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name reported by the class's proxy. As in the methods above, the name
     * comes from the proxy, not from the class name.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ChartModel.class)) {
            return ChartModelRealmProxy.getTableName();
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return RealmIndicatorParameterRealmProxy.getTableName();
        } else if (clazz.equals(ChartHeader.class)) {
            return ChartHeaderRealmProxy.getTableName();
        } else if (clazz.equals(ChartEntry.class)) {
            return ChartEntryRealmProxy.getTableName();
        } else if (clazz.equals(RealmInt.class)) {
            return RealmIntRealmProxy.getTableName();
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return RealmPeriodParameterRealmProxy.getTableName();
        } else if (clazz.equals(RealmFloat.class)) {
            return RealmFloatRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to a row. The row, column info, default-value flag and excluded
     * fields are not passed to the constructor; they are placed in the object context from
     * BaseRealm just before the proxy is constructed.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both the set and the clear, so the
        // finally block empties the same object that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast here. A value that is not a BaseRealm
            // throws ClassCastException before checkClass runs, and the finally still clears the
            // context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Checked after the context is set, so a rejected class still passes through the
            // finally and leaves the context empty.
            checkClass(clazz);

            if (clazz.equals(ChartModel.class)) {
                return clazz.cast(new ChartModelRealmProxy());
            } else if (clazz.equals(RealmIndicatorParameter.class)) {
                return clazz.cast(new RealmIndicatorParameterRealmProxy());
            } else if (clazz.equals(ChartHeader.class)) {
                return clazz.cast(new ChartHeaderRealmProxy());
            } else if (clazz.equals(ChartEntry.class)) {
                return clazz.cast(new ChartEntryRealmProxy());
            } else if (clazz.equals(RealmInt.class)) {
                return clazz.cast(new RealmIntRealmProxy());
            } else if (clazz.equals(RealmPeriodParameter.class)) {
                return clazz.cast(new RealmPeriodParameterRealmProxy());
            } else if (clazz.equals(RealmFloat.class)) {
                return clazz.cast(new RealmFloatRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether a proxy is returned, checkClass throws or the
            // missing-proxy branch throws. Without it, values set for this call would still sit in
            // the context when a later call reads it.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call; nothing is built here.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Stores a copy of obj in the realm, or updates a matching stored object when update is true,
     * and returns the object held by the realm. The cache map goes unchanged to the proxy, so
     * callers can share it across calls. There is no checkClass here: a null obj throws
     * NullPointerException at getClass, and an unknown class reaches the final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class was resolved above. A stored ChartModel is a ChartModelRealmProxy, whose
        // superclass is ChartModel, so it lands here, just as a plain ChartModel object does.
        if (clazz.equals(ChartModel.class)) {
            return clazz.cast(ChartModelRealmProxy.copyOrUpdate(realm, (ChartModel) obj, update, cache));
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return clazz.cast(RealmIndicatorParameterRealmProxy.copyOrUpdate(realm, (RealmIndicatorParameter) obj, update, cache));
        } else if (clazz.equals(ChartHeader.class)) {
            return clazz.cast(ChartHeaderRealmProxy.copyOrUpdate(realm, (ChartHeader) obj, update, cache));
        } else if (clazz.equals(ChartEntry.class)) {
            return clazz.cast(ChartEntryRealmProxy.copyOrUpdate(realm, (ChartEntry) obj, update, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.copyOrUpdate(realm, (RealmInt) obj, update, cache));
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return clazz.cast(RealmPeriodParameterRealmProxy.copyOrUpdate(realm, (RealmPeriodParameter) obj, update, cache));
        } else if (clazz.equals(RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.copyOrUpdate(realm, (RealmFloat) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object and returns nothing. The caller's cache, mapping objects to Long values,
     * goes straight to the proxy, and the class is resolved from the object the same way as in
     * copyOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ChartModel.class)) {
            ChartModelRealmProxy.insert(realm, (ChartModel) object, cache);
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            RealmIndicatorParameterRealmProxy.insert(realm, (RealmIndicatorParameter) object, cache);
        } else if (clazz.equals(ChartHeader.class)) {
            ChartHeaderRealmProxy.insert(realm, (ChartHeader) object, cache);
        } else if (clazz.equals(ChartEntry.class)) {
            ChartEntryRealmProxy.insert(realm, (ChartEntry) object, cache);
        } else if (clazz.equals(RealmInt.class)) {
            RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            RealmPeriodParameterRealmProxy.insert(realm, (RealmPeriodParameter) object, cache);
        } else if (clazz.equals(RealmFloat.class)) {
            RealmFloatRealmProxy.insert(realm, (RealmFloat) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection whose elements are all of one model class. The class is taken
     * from the first element only, so one proxy handles every element. An empty collection makes
     * no insert and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // A fresh cache for this call, sized to the collection, and shared by both insert steps
        // below. Each insert step for one element can therefore use entries added for earlier
        // elements of the same call.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first object to find the schema for all items. All objects must be of same type or ClassCastException will be thrown.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element goes through the single-object insert. Its type decides which
            // proxy's iterator overload handles the remaining elements.
            if (clazz.equals(ChartModel.class)) {
                ChartModelRealmProxy.insert(realm, (ChartModel) object, cache);
            } else if (clazz.equals(RealmIndicatorParameter.class)) {
                RealmIndicatorParameterRealmProxy.insert(realm, (RealmIndicatorParameter) object, cache);
            } else if (clazz.equals(ChartHeader.class)) {
                ChartHeaderRealmProxy.insert(realm, (ChartHeader) object, cache);
            } else if (clazz.equals(ChartEntry.class)) {
                ChartEntryRealmProxy.insert(realm, (ChartEntry) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
            } else if (clazz.equals(RealmPeriodParameter.class)) {
                RealmPeriodParameterRealmProxy.insert(realm, (RealmPeriodParameter) object, cache);
            } else if (clazz.equals(RealmFloat.class)) {
                RealmFloatRealmProxy.insert(realm, (RealmFloat) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already used up the first element, so the overload sees only the
            // rest. For three ChartEntry objects, the first is inserted above and the other two by
            // ChartEntryRealmProxy's iterator overload, with one shared cache.
            if (iterator.hasNext()) {
                if (clazz.equals(ChartModel.class)) {
                    ChartModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmIndicatorParameter.class)) {
                    RealmIndicatorParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChartHeader.class)) {
                    ChartHeaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChartEntry.class)) {
                    ChartEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    RealmIntRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmPeriodParameter.class)) {
                    RealmPeriodParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmFloat.class)) {
                    RealmFloatRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same path as the single-object insert, but sends the object to the proxy's insertOrUpdate.
     * The caller's cache is passed through unchanged, and the class is resolved from the object as
     * in copyOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(ChartModel.class)) {
            ChartModelRealmProxy.insertOrUpdate(realm, (ChartModel) obj, cache);
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            RealmIndicatorParameterRealmProxy.insertOrUpdate(realm, (RealmIndicatorParameter) obj, cache);
        } else if (clazz.equals(ChartHeader.class)) {
            ChartHeaderRealmProxy.insertOrUpdate(realm, (ChartHeader) obj, cache);
        } else if (clazz.equals(ChartEntry.class)) {
            ChartEntryRealmProxy.insertOrUpdate(realm, (ChartEntry) obj, cache);
        } else if (clazz.equals(RealmInt.class)) {
            RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) obj, cache);
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            RealmPeriodParameterRealmProxy.insertOrUpdate(realm, (RealmPeriodParameter) obj, cache);
        } else if (clazz.equals(RealmFloat.class)) {
            RealmFloatRealmProxy.insertOrUpdate(realm, (RealmFloat) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, built exactly like the collection insert. The first
     * element picks the proxy, the remaining elements go through its iterator overload, one new
     * cache covers the whole call, and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // The cache is new for each call and shared by the first-element call and the iterator
        // call, so entries from one call never carry into another.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first object to find the schema for all items. All objects must be of same type or ClassCastException will be thrown.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element is handled here, and its class also decides the branch taken
            // by the iterator overload below.
            if (clazz.equals(ChartModel.class)) {
                ChartModelRealmProxy.insertOrUpdate(realm, (ChartModel) object, cache);
            } else if (clazz.equals(RealmIndicatorParameter.class)) {
                RealmIndicatorParameterRealmProxy.insertOrUpdate(realm, (RealmIndicatorParameter) object, cache);
            } else if (clazz.equals(ChartHeader.class)) {
                ChartHeaderRealmProxy.insertOrUpdate(realm, (ChartHeader) object, cache);
            } else if (clazz.equals(ChartEntry.class)) {
                ChartEntryRealmProxy.insertOrUpdate(realm, (ChartEntry) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) object, cache);
            } else if (clazz.equals(RealmPeriodParameter.class)) {
                RealmPeriodParameterRealmProxy.insertOrUpdate(realm, (RealmPeriodParameter) object, cache);
            } else if (clazz.equals(RealmFloat.class)) {
                RealmFloatRealmProxy.insertOrUpdate(realm, (RealmFloat) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Runs only when elements remain after the first. A single-element collection stops
            // after the chain above.
            if (iterator.hasNext()) {
                if (clazz.equals(ChartModel.class)) {
                    ChartModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmIndicatorParameter.class)) {
                    RealmIndicatorParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChartHeader.class)) {
                    ChartHeaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChartEntry.class)) {
                    ChartEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmPeriodParameter.class)) {
                    RealmPeriodParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmFloat.class)) {
                    RealmFloatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object from a JSONObject through the chosen proxy. The update flag is
     * passed through unchanged, and a JSONException thrown by the proxy reaches the caller
     * unwrapped.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {

        // The class is checked before any JSON is read, so a rejected class fails without touching
        // json.
        checkClass(clazz);

        if (clazz.equals(ChartModel.class)) {
            return clazz.cast(ChartModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return clazz.cast(RealmIndicatorParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChartHeader.class)) {
            return clazz.cast(ChartHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChartEntry.class)) {
            return clazz.cast(ChartEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return clazz.cast(RealmPeriodParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object from a streaming JsonReader through the chosen proxy. This path has no
     * update flag, and an IOException from reading the stream reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {

        // Checked before the reader is used, so a rejected class leaves the stream position
        // unchanged.
        checkClass(clazz);

        if (clazz.equals(ChartModel.class)) {
            return clazz.cast(ChartModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return clazz.cast(RealmIndicatorParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChartHeader.class)) {
            return clazz.cast(ChartHeaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChartEntry.class)) {
            return clazz.cast(ChartEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return clazz.cast(RealmPeriodParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies a stored object out of the realm, following links down to maxDepth levels. The class
     * is always taken from the superclass with no instanceof test, so realmObject must be a proxy
     * instance; a plain model object resolves to its own parent class instead.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ChartModel.class)) {
            // The 0 is the starting depth, which the proxy compares with maxDepth as it follows
            // links. The cache is passed through so that an object met twice during one copy can
            // be matched to the copy already made.
            return clazz.cast(ChartModelRealmProxy.createDetachedCopy((ChartModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmIndicatorParameter.class)) {
            return clazz.cast(RealmIndicatorParameterRealmProxy.createDetachedCopy((RealmIndicatorParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChartHeader.class)) {
            return clazz.cast(ChartHeaderRealmProxy.createDetachedCopy((ChartHeader) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChartEntry.class)) {
            return clazz.cast(ChartEntryRealmProxy.createDetachedCopy((ChartEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createDetachedCopy((RealmInt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmPeriodParameter.class)) {
            return clazz.cast(RealmPeriodParameterRealmProxy.createDetachedCopy((RealmPeriodParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.createDetachedCopy((RealmFloat) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed true to the Realm runtime; nothing in this class ever returns any other
     * value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
