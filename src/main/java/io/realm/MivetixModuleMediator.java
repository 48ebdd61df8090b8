/*
 * Routes schema and object operations for five model classes to their generated proxy classes, so
 * the database layer can handle these models through one object. Most overrides find the model
 * class, either passed in or derived from an object, and compare it by exact equality against each
 * model class in turn. They then call the same-named static method on that model's proxy, and
 * throw the exception from getMissingProxyClassException when nothing matches. The only shared
 * state is the immutable MODEL_CLASSES set, plus BaseRealm's object context, which newInstance
 * fills before and clears after building a proxy.
 */
package io.realm;

import android.util.JsonReader;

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
 * The annotation marks this mediator as a module whose model set is the one enumerated below; when
 * a model is added or removed, MODEL_CLASSES, the schema map and every if/else chain have to
 * change together, or calls for that model end in the missing-proxy exception.
 */
@io.realm.annotations.RealmModule
class MivetixModuleMediator extends RealmProxyMediator {

    /**
     * Built once when the class loads and wrapped as unmodifiable, so getModelClasses can hand the
     * same instance to every caller without any caller being able to add or remove a model.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet gives no defined iteration order, so code reading MODEL_CLASSES should not
        // rely on the order the classes are added here.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.mivetix.android.model.MobileDayEvent.class);
        modelClasses.add(com.mivetix.android.model.MobileDay.class);
        modelClasses.add(com.mivetix.android.model.MobileDayLocation.class);
        modelClasses.add(com.mivetix.android.model.MobileDaySlot.class);
        modelClasses.add(com.mivetix.android.model.MobileDayTexts.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, with one entry per model class holding the schema its
        // proxy expects, so each caller gets its own mutable map rather than a shared one.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        infoMap.put(com.mivetix.android.model.MobileDayEvent.class, io.realm.MobileDayEventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.model.MobileDay.class, io.realm.MobileDayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.model.MobileDayLocation.class, io.realm.MobileDayLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.model.MobileDaySlot.class, io.realm.MobileDaySlotRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivetix.android.model.MobileDayTexts.class, io.realm.MobileDayTextsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base mediator's check comes first, so a rejected class fails before any proxy is
        // touched; a class it accepts that is not one of the five still reaches the throw in the
        // final else.
        checkClass(clazz);

        ColumnInfo columnInfo;
        // Matching uses Class.equals, so only the exact model class hits a branch; a subclass of
        // MobileDay, or the MobileDayRealmProxy class itself, falls through to the exception.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            columnInfo = io.realm.MobileDayEventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            columnInfo = io.realm.MobileDayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            columnInfo = io.realm.MobileDayLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            columnInfo = io.realm.MobileDaySlotRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            columnInfo = io.realm.MobileDayTextsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; this throw is what ends the
            // call without a result.
            throw getMissingProxyClassException(clazz);
        }

        return columnInfo;
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        List<String> fieldNames;
        // Same dispatch as createColumnInfo; the list returned is whatever the proxy's static
        // getFieldNames gives back, passed on without copying.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            fieldNames = io.realm.MobileDayEventRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            fieldNames = io.realm.MobileDayRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            fieldNames = io.realm.MobileDayLocationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            fieldNames = io.realm.MobileDaySlotRealmProxy.getFieldNames();
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            fieldNames = io.realm.MobileDayTextsRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }

        return fieldNames;
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        String tableName;
        // Table names are taken from each proxy rather than computed here, so this method stays a
        // pure lookup by class.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            tableName = io.realm.MobileDayEventRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            tableName = io.realm.MobileDayRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            tableName = io.realm.MobileDayLocationRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            tableName = io.realm.MobileDaySlotRealmProxy.getTableName();
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            tableName = io.realm.MobileDayTextsRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }

        return tableName;
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched before the try so the finally block can refer to it whichever
        // step fails.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The proxy constructors below take no arguments, and baseRealm, row, columnInfo,
            // acceptDefaultValue and excludeFields are used nowhere else in this method; setting
            // them on the shared context before any proxy is built is how they are handed over.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set and inside the try, so even when it rejects
            // the class the finally block still clears the context.
            checkClass(clazz);

            if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
                // clazz.cast yields E; it succeeds because each proxy is a subtype of its model
                // class, the same relation the getSuperclass lookups elsewhere in this mediator
                // depend on.
                return clazz.cast(new io.realm.MobileDayEventRealmProxy());
            } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
                return clazz.cast(new io.realm.MobileDayRealmProxy());
            } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
                return clazz.cast(new io.realm.MobileDayLocationRealmProxy());
            } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
                return clazz.cast(new io.realm.MobileDaySlotRealmProxy());
            } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
                return clazz.cast(new io.realm.MobileDayTextsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means an exception from checkClass, from the dispatch or from a
            // proxy constructor never leaves this call's realm, row and column info behind in the
            // context for the next object built from it.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable instance on every call; no copy is made.
        return MODEL_CLASSES;
    }

    /**
     * The update flag and the cache of already-handled objects travel unchanged to the chosen
     * proxy, and the proxy's result is cast back to the caller's type E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The class above is derived so managed and unmanaged objects route alike: an object whose
        // runtime class is MobileDayRealmProxy is a RealmObjectProxy, so getSuperclass yields
        // MobileDay, while a plain MobileDay is not a proxy and getClass already yields MobileDay.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            return clazz.cast(io.realm.MobileDayEventRealmProxy.copyOrUpdate(realm, (com.mivetix.android.model.MobileDayEvent) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            return clazz.cast(io.realm.MobileDayRealmProxy.copyOrUpdate(realm, (com.mivetix.android.model.MobileDay) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            return clazz.cast(io.realm.MobileDayLocationRealmProxy.copyOrUpdate(realm, (com.mivetix.android.model.MobileDayLocation) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            return clazz.cast(io.realm.MobileDaySlotRealmProxy.copyOrUpdate(realm, (com.mivetix.android.model.MobileDaySlot) obj, update, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            return clazz.cast(io.realm.MobileDayTextsRealmProxy.copyOrUpdate(realm, (com.mivetix.android.model.MobileDayTexts) obj, update, cache));
        } else {
            // Reached when obj is neither one of the five models nor a proxy directly extending
            // one; unlike the methods that take a Class, no checkClass runs first here.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Same routing as copyOrUpdate; nothing is returned, and the caller's cache is forwarded
        // so the proxy can share it with other inserts made during the same operation.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            io.realm.MobileDayEventRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayEvent) object, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            io.realm.MobileDayRealmProxy.insert(realm, (com.mivetix.android.model.MobileDay) object, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            io.realm.MobileDayLocationRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayLocation) object, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            io.realm.MobileDaySlotRealmProxy.insert(realm, (com.mivetix.android.model.MobileDaySlot) object, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            io.realm.MobileDayTextsRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayTexts) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // With an empty collection the outer if is skipped, so nothing is written and no exception
        // is thrown, not even for an unsupported element type.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the whole collection, is shared by the first-element call and the
        // iterator call, so whatever the proxy records while writing the first element is still
        // visible while it writes the rest.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Only this first element decides which proxy is used; it is inserted on its own here,
            // and the iterator now points past it.
            if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
                io.realm.MobileDayEventRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayEvent) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
                io.realm.MobileDayRealmProxy.insert(realm, (com.mivetix.android.model.MobileDay) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
                io.realm.MobileDayLocationRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayLocation) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
                io.realm.MobileDaySlotRealmProxy.insert(realm, (com.mivetix.android.model.MobileDaySlot) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
                io.realm.MobileDayTextsRealmProxy.insert(realm, (com.mivetix.android.model.MobileDayTexts) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements go to the same proxy as an iterator and are never routed by
            // their own class; for a collection holding a MobileDay followed by a MobileDayEvent,
            // the MobileDayEvent is handed to MobileDayRealmProxy's iterator insert. For a
            // single-element collection this block is skipped.
            if (iterator.hasNext()) {
                // The checks run in the same order as above, so the class that picked the first
                // element's proxy also picks that proxy's iterator overload here.
                if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
                    io.realm.MobileDayEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
                    io.realm.MobileDayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
                    io.realm.MobileDayLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
                    io.realm.MobileDaySlotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
                    io.realm.MobileDayTextsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // Routing is the same as the single-object insert; only the proxy method called differs.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            io.realm.MobileDayEventRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayEvent) obj, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            io.realm.MobileDayRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDay) obj, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            io.realm.MobileDayLocationRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayLocation) obj, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            io.realm.MobileDaySlotRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDaySlot) obj, cache);
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            io.realm.MobileDayTextsRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayTexts) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects){
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // As in the batch insert, one cache sized to the collection is shared between the first
        // element and the rest, so entries made for the first element are available to the
        // iterator call.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            // The first element alone fixes the proxy and is written individually before the rest;
            // an empty collection skips all of this and returns without writing or throwing.
            if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
                io.realm.MobileDayEventRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayEvent) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
                io.realm.MobileDayRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDay) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
                io.realm.MobileDayLocationRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayLocation) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
                io.realm.MobileDaySlotRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDaySlot) object, cache);
            } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
                io.realm.MobileDayTextsRealmProxy.insertOrUpdate(realm, (com.mivetix.android.model.MobileDayTexts) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest of the iterator goes to the same proxy's insertOrUpdate overload, whatever
            // the classes of the later elements.
            if (iterator.hasNext()) {
                if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
                    io.realm.MobileDayEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
                    io.realm.MobileDayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
                    io.realm.MobileDayLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
                    io.realm.MobileDaySlotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
                    io.realm.MobileDayTextsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is checked before dispatch; a JSONException raised by the proxy is not caught
        // here and reaches the caller, and the update flag is passed through unchanged.
        checkClass(clazz);

        // The proxy reads the JSONObject and returns an object of its model type, which clazz.cast
        // converts to E for the caller.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            return clazz.cast(io.realm.MobileDayEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            return clazz.cast(io.realm.MobileDayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            return clazz.cast(io.realm.MobileDayLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            return clazz.cast(io.realm.MobileDaySlotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            return clazz.cast(io.realm.MobileDayTextsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject path there is no update flag; the reader is handed to the proxy as
        // is, and an IOException from reading propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            return clazz.cast(io.realm.MobileDayEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            return clazz.cast(io.realm.MobileDayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            return clazz.cast(io.realm.MobileDayLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            return clazz.cast(io.realm.MobileDaySlotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            return clazz.cast(io.realm.MobileDayTextsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Unlike copyOrUpdate, no instanceof check runs, so realmObject must be a proxy: for a
        // plain model instance, getSuperclass returns the model's own parent type, which matches
        // no branch and ends in the exception below.
        if (clazz.equals(com.mivetix.android.model.MobileDayEvent.class)) {
            // The proxy is called with a current depth of 0 for this top-level object, together
            // with the caller's maxDepth and the shared cache, and its copy is cast back to E.
            return (E) clazz.cast(io.realm.MobileDayEventRealmProxy.createDetachedCopy((com.mivetix.android.model.MobileDayEvent) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDay.class)) {
            return (E) clazz.cast(io.realm.MobileDayRealmProxy.createDetachedCopy((com.mivetix.android.model.MobileDay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayLocation.class)) {
            return (E) clazz.cast(io.realm.MobileDayLocationRealmProxy.createDetachedCopy((com.mivetix.android.model.MobileDayLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDaySlot.class)) {
            return (E) clazz.cast(io.realm.MobileDaySlotRealmProxy.createDetachedCopy((com.mivetix.android.model.MobileDaySlot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.mivetix.android.model.MobileDayTexts.class)) {
            return (E) clazz.cast(io.realm.MobileDayTextsRealmProxy.createDetachedCopy((com.mivetix.android.model.MobileDayTexts) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any object whose superclass is not one of the five model classes,
            // including plain model instances passed in directly.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns a constant, so every instance and every call gives the same answer.
        return true;
    }
}
