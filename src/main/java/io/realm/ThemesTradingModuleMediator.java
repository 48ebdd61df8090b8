/*
 * Routes Realm's per-class operations for four model classes (TradingTheme, StructuredProduct,
 * TradingPortfolio and TradingCategory) to the static methods of their generated proxy classes.
 * Most methods first find the model class, either from a Class argument or from the object's own
 * class (its superclass when the object is a RealmObjectProxy). They then compare it with the four
 * classes in a fixed if/else chain and call the matching proxy method. An unmatched class always
 * ends in getMissingProxyClassException. Shared state is limited to MODEL_CLASSES, built once at
 * class load, and the object context from BaseRealm.objectContext, which newInstance fills and
 * clears around each proxy construction.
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
 * The classes this module serves are the four listed in MODEL_CLASSES, and the same four appear in
 * every dispatch chain below. Adding a model class means extending the set, the schema map and
 * each chain together.
 */
@RealmModule
class ThemesTradingModuleMediator extends RealmProxyMediator
{

    /**
     * Holds the model classes this mediator answers for. getModelClasses returns this same
     * instance, and because it is wrapped by Collections.unmodifiableSet, callers cannot add or
     * remove classes through it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Runs once when the class is loaded, so the set is complete before any method can read it.
     * The backing HashSet makes no promise about the iteration order of the four entries.
     */
    static
    {
        final Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add( com.mivetix.android.framework.themes_trading.model.TradingTheme.class );
        modelClasses.add( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class );
        modelClasses.add( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class );
        modelClasses.add( com.mivetix.android.framework.themes_trading.model.TradingCategory.class );
        MODEL_CLASSES = Collections.unmodifiableSet( modelClasses );
    }

    /**
     * Builds a new map on every call with one entry per model class, each paired with the schema
     * its proxy expects. A caller that changes the returned map does not affect later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap()
    {
        final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap
                .put( com.mivetix.android.framework.themes_trading.model.TradingTheme.class, io.realm.TradingThemeRealmProxy.getExpectedObjectSchemaInfo() );
        infoMap
                .put( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class, io.realm.StructuredProductRealmProxy.getExpectedObjectSchemaInfo() );
        infoMap
                .put( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class, io.realm.TradingPortfolioRealmProxy.getExpectedObjectSchemaInfo() );
        infoMap
                .put( com.mivetix.android.framework.themes_trading.model.TradingCategory.class, io.realm.TradingCategoryRealmProxy.getExpectedObjectSchemaInfo() );
        return infoMap;
    }

    /**
     * Passes the schema info to the proxy of the requested class, which derives that class's
     * column info from it. A class that gets past checkClass but matches none of the four still
     * ends at getMissingProxyClassException.
     */
    @Override
    public ColumnInfo createColumnInfo( Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo )
    {
        checkClass( clazz );

        final ColumnInfo info;
        // Class.equals is an exact match: a subclass, including a proxy class, does not match its
        // model class. This is why copyOrUpdate, insert and insertOrUpdate step up to the
        // superclass for proxy objects before reaching a chain like this one.
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            info = io.realm.TradingThemeRealmProxy.createColumnInfo( schemaInfo );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            info = io.realm.StructuredProductRealmProxy.createColumnInfo( schemaInfo );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            info = io.realm.TradingPortfolioRealmProxy.createColumnInfo( schemaInfo );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            info = io.realm.TradingCategoryRealmProxy.createColumnInfo( schemaInfo );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return info;
    }

    /**
     * Uses the same dispatch as createColumnInfo and returns the field-name list supplied by the
     * matching proxy, unchanged.
     */
    @Override
    public List<String> getFieldNames( Class<? extends RealmModel> clazz )
    {
        checkClass( clazz );

        final List<String> fieldNames;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            fieldNames = io.realm.TradingThemeRealmProxy.getFieldNames();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            fieldNames = io.realm.StructuredProductRealmProxy.getFieldNames();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            fieldNames = io.realm.TradingPortfolioRealmProxy.getFieldNames();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            fieldNames = io.realm.TradingCategoryRealmProxy.getFieldNames();
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return fieldNames;
    }

    /**
     * Uses the same dispatch as createColumnInfo and returns the table name supplied by the
     * matching proxy.
     */
    @Override
    public String getTableName( Class<? extends RealmModel> clazz )
    {
        checkClass( clazz );

        final String tableName;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            tableName = io.realm.TradingThemeRealmProxy.getTableName();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            tableName = io.realm.StructuredProductRealmProxy.getTableName();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            tableName = io.realm.TradingPortfolioRealmProxy.getTableName();
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            tableName = io.realm.TradingCategoryRealmProxy.getTableName();
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return tableName;
    }

    /**
     * Builds an empty proxy for the given row. The realm, row, column info, default-value flag and
     * excluded fields are stored in the object context before the proxy is constructed. The
     * finally block clears the context on every exit path, so values from this call cannot carry
     * over to the next construction. This includes the paths where checkClass or the missing-class
     * branch throws.
     */
    @SuppressWarnings( "cast" )
    @Override
    public <E extends RealmModel> E newInstance(
            Class<E> clazz,
            Object baseRealm,
            Row row,
            ColumnInfo columnInfo,
            boolean acceptDefaultValue,
            List<String> excludeFields )
    {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try
        {
            // The cast requires baseRealm to be a BaseRealm. Otherwise a ClassCastException is
            // thrown before any proxy exists, and finally still clears the context.
            objectContext
                    .set( (BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields );
            checkClass( clazz );

            if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
            {
                // clazz.cast gives the generic result type E with a runtime check instead of an
                // unchecked cast. The check succeeds here only because the new
                // TradingThemeRealmProxy is itself a TradingTheme.
                return clazz.cast( new io.realm.TradingThemeRealmProxy() );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
            {
                return clazz.cast( new io.realm.StructuredProductRealmProxy() );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
            {
                return clazz.cast( new io.realm.TradingPortfolioRealmProxy() );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
            {
                return clazz.cast( new io.realm.TradingCategoryRealmProxy() );
            }
            else
            {
                throw getMissingProxyClassException( clazz );
            }
        }
        finally
        {
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so every caller sees the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses()
    {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(
            Realm realm,
            E obj,
            boolean update,
            Map<RealmModel, RealmObjectProxy> cache )
    {
        // A proxy object's class is a generated subclass of its model class, so the superclass is
        // taken; a plain model object's class is used directly. For example, a
        // TradingCategoryRealmProxy instance yields TradingCategory, as does a new
        // TradingCategory(). This method never calls checkClass, so an unlisted class is rejected
        // only by the final else.
        final Class<E> clazz = ( obj instanceof RealmObjectProxy ) ? (Class<E>) obj
                .getClass()
                .getSuperclass() : (Class<E>) obj.getClass();

        E model;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            // The update flag and the caller's cache map go to the proxy unchanged. The proxy's
            // result is checked against clazz by cast before it is returned.
            model = clazz.cast( io.realm.TradingThemeRealmProxy
                    .copyOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingTheme) obj, update, cache ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            model = clazz.cast( io.realm.StructuredProductRealmProxy
                    .copyOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.StructuredProduct) obj, update, cache ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            model = clazz.cast( io.realm.TradingPortfolioRealmProxy
                    .copyOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) obj, update, cache ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            model = clazz.cast( io.realm.TradingCategoryRealmProxy
                    .copyOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingCategory) obj, update, cache ) );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return model;
    }

    @Override
    public void insert( Realm realm, RealmModel object, Map<RealmModel, Long> cache )
    {
        // Finds the model class the same way as copyOrUpdate. The caller's cache, keyed by model
        // object with Long values, is handed unchanged to the proxy's insert.
        final Class<RealmModel> clazz = (Class<RealmModel>) ( ( object instanceof RealmObjectProxy )
                ? object.getClass().getSuperclass()
                : object.getClass() );

        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            io.realm.TradingThemeRealmProxy
                    .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingTheme) object, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            io.realm.StructuredProductRealmProxy
                    .insert( realm, (com.mivetix.android.framework.themes_trading.model.StructuredProduct) object, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            io.realm.TradingPortfolioRealmProxy
                    .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) object, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            io.realm.TradingCategoryRealmProxy
                    .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingCategory) object, cache );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
    }

    /**
     * Inserts a collection in two steps. The first element is inserted on its own to learn the
     * model class, then the same iterator, already past that element, goes to that class's proxy
     * for the rest. The first element's class therefore picks the proxy for all remaining
     * elements. An empty collection does nothing. Both steps share one cache map, sized to the
     * collection. Example: for [c1, c2, c3] of TradingCategory, c1 goes through the single insert,
     * then TradingCategoryRealmProxy.insert receives the iterator positioned at c2.
     */
    @Override
    public void insert( Realm realm, Collection<? extends RealmModel> objects )
    {
        final Iterator<? extends RealmModel> iterator = objects.iterator();
        final Map<RealmModel, Long> cache = new HashMap<>( objects.size() );
        if ( iterator.hasNext() )
        {
            final RealmModel object = iterator.next();
            final Class<RealmModel> clazz = (Class<RealmModel>) ( ( object instanceof RealmObjectProxy )
                    ? object.getClass().getSuperclass()
                    : object.getClass() );

            if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
            {
                io.realm.TradingThemeRealmProxy
                        .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingTheme) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
            {
                io.realm.StructuredProductRealmProxy
                        .insert( realm, (com.mivetix.android.framework.themes_trading.model.StructuredProduct) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
            {
                io.realm.TradingPortfolioRealmProxy
                        .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
            {
                io.realm.TradingCategoryRealmProxy
                        .insert( realm, (com.mivetix.android.framework.themes_trading.model.TradingCategory) object, cache );
            }
            else
            {
                throw getMissingProxyClassException( clazz );
            }
            // The iterator variant is called only when elements remain. For a one-element
            // collection, the single insert above does all the work.
            if ( iterator.hasNext() )
            {
                if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
                {
                    io.realm.TradingThemeRealmProxy.insert( realm, iterator, cache );
                }
                else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
                {
                    io.realm.StructuredProductRealmProxy.insert( realm, iterator, cache );
                }
                else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
                {
                    io.realm.TradingPortfolioRealmProxy.insert( realm, iterator, cache );
                }
                else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
                {
                    io.realm.TradingCategoryRealmProxy.insert( realm, iterator, cache );
                }
                else
                {
                    throw getMissingProxyClassException( clazz );
                }
            }
        }
    }

    /**
     * Same class lookup and dispatch as the single insert, but calls each proxy's insertOrUpdate
     * and passes the caller's cache through unchanged.
     */
    @Override
    public void insertOrUpdate( Realm realm, RealmModel obj, Map<RealmModel, Long> cache )
    {
        final Class<RealmModel> clazz = (Class<RealmModel>) ( ( obj instanceof RealmObjectProxy )
                ? obj.getClass().getSuperclass()
                : obj.getClass() );

        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            io.realm.TradingThemeRealmProxy
                    .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingTheme) obj, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            io.realm.StructuredProductRealmProxy
                    .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.StructuredProduct) obj, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            io.realm.TradingPortfolioRealmProxy
                    .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) obj, cache );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            io.realm.TradingCategoryRealmProxy
                    .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingCategory) obj, cache );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
    }

    /**
     * Follows the two-step pattern of the collection insert, using insertOrUpdate instead. The
     * first element fixes the proxy for the rest, an empty collection does nothing, and both steps
     * share one cache sized to the collection.
     */
    @Override
    public void insertOrUpdate( Realm realm, Collection<? extends RealmModel> objects )
    {
        final Iterator<? extends RealmModel> iterator = objects.iterator();
        final Map<RealmModel, Long> cache = new HashMap<>( objects.size() );
        if ( iterator.hasNext() )
        {
            final RealmModel object = iterator.next();
            final Class<RealmModel> clazz = (Class<RealmModel>) ( ( object instanceof RealmObjectProxy )
                    ? object.getClass().getSuperclass()
                    : object.getClass() );

            if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
            {
                io.realm.TradingThemeRealmProxy
                        .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingTheme) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
            {
                io.realm.StructuredProductRealmProxy
                        .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.StructuredProduct) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
            {
                io.realm.TradingPortfolioRealmProxy
                        .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) object, cache );
            }
            else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
            {
                io.realm.TradingCategoryRealmProxy
                        .insertOrUpdate( realm, (com.mivetix.android.framework.themes_trading.model.TradingCategory) object, cache );
            }
            else
            {
                throw getMissingProxyClassException( clazz );
            }
            // Reached only when the collection had more than one element; the iterator already
            // sits just past the first.
            if ( iterator.hasNext() )
            {
                if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
                {
                    io.realm.TradingThemeRealmProxy.insertOrUpdate( realm, iterator, cache );
                }
                else if ( clazz
                        .equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
                {
                    io.realm.StructuredProductRealmProxy.insertOrUpdate( realm, iterator, cache );
                }
                else if ( clazz
                        .equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
                {
                    io.realm.TradingPortfolioRealmProxy.insertOrUpdate( realm, iterator, cache );
                }
                else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
                {
                    io.realm.TradingCategoryRealmProxy.insertOrUpdate( realm, iterator, cache );
                }
                else
                {
                    throw getMissingProxyClassException( clazz );
                }
            }
        }
    }

    /**
     * The JSON object and update flag go unchanged to the chosen proxy, and any JSONException it
     * throws reaches the caller. The result is checked against clazz by cast.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(
            Class<E> clazz,
            Realm realm,
            JSONObject json,
            boolean update )
            throws JSONException
    {
        checkClass( clazz );

        E model;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            model = clazz.cast( io.realm.TradingThemeRealmProxy
                    .createOrUpdateUsingJsonObject( realm, json, update ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            model = clazz.cast( io.realm.StructuredProductRealmProxy
                    .createOrUpdateUsingJsonObject( realm, json, update ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            model = clazz.cast( io.realm.TradingPortfolioRealmProxy
                    .createOrUpdateUsingJsonObject( realm, json, update ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            model = clazz.cast( io.realm.TradingCategoryRealmProxy
                    .createOrUpdateUsingJsonObject( realm, json, update ) );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return model;
    }

    /**
     * The reader is consumed by the chosen proxy, and an IOException from reading reaches the
     * caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(
            Class<E> clazz,
            Realm realm,
            JsonReader reader )
            throws IOException
    {
        checkClass( clazz );

        E model;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            model = clazz.cast( io.realm.TradingThemeRealmProxy.createUsingJsonStream( realm, reader ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            model = clazz
                    .cast( io.realm.StructuredProductRealmProxy.createUsingJsonStream( realm, reader ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            model = clazz
                    .cast( io.realm.TradingPortfolioRealmProxy.createUsingJsonStream( realm, reader ) );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            model = clazz
                    .cast( io.realm.TradingCategoryRealmProxy.createUsingJsonStream( realm, reader ) );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return model;
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(
            E realmObject,
            int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache )
    {
        @SuppressWarnings( "unchecked" )
        final Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        E model;
        if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingTheme.class ) )
        {
            // The proxy receives the object with 0, maxDepth and the caller's cache. Its result is
            // cast to E and then checked against clazz before being returned.
            @SuppressWarnings( "unchecked" )
            final E object = (E) io.realm.TradingThemeRealmProxy
                    .createDetachedCopy( (com.mivetix.android.framework.themes_trading.model.TradingTheme) realmObject, 0, maxDepth, cache );
            model = clazz.cast( object );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.StructuredProduct.class ) )
        {
            @SuppressWarnings( "unchecked" )
            final E object = (E) io.realm.StructuredProductRealmProxy
                    .createDetachedCopy( (com.mivetix.android.framework.themes_trading.model.StructuredProduct) realmObject, 0, maxDepth, cache );
            model = clazz.cast( object );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingPortfolio.class ) )
        {
            @SuppressWarnings( "unchecked" )
            final E object = (E) io.realm.TradingPortfolioRealmProxy
                    .createDetachedCopy( (com.mivetix.android.framework.themes_trading.model.TradingPortfolio) realmObject, 0, maxDepth, cache );
            model = clazz.cast( object );
        }
        else if ( clazz.equals( com.mivetix.android.framework.themes_trading.model.TradingCategory.class ) )
        {
            @SuppressWarnings( "unchecked" )
            final E object = (E) io.realm.TradingCategoryRealmProxy
                    .createDetachedCopy( (com.mivetix.android.framework.themes_trading.model.TradingCategory) realmObject, 0, maxDepth, cache );
            model = clazz.cast( object );
        }
        else
        {
            throw getMissingProxyClassException( clazz );
        }
        return model;
    }

    /**
     * Reports true without any condition; nothing in this class changes the value.
     */
    @Override
    public boolean transformerApplied()
    {
        return true;
    }
}
