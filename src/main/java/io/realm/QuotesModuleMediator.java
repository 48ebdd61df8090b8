/*
 * Routes each per-model operation the Realm runtime asks for to the static methods of the proxy
 * class for one of thirteen quote models. Those operations are schema and column lookup, naming,
 * object construction, copying, inserting, JSON import and detached copies. Every method compares
 * a model class against the same thirteen types in the same fixed order and calls the matching
 * proxy. The class set, the schema map and every if-else chain must list the same types, so a
 * model added to one must be added to all of them. The only state kept here is the unmodifiable
 * class set built when the class loads. newInstance also fills and clears the shared object
 * context held by BaseRealm around each proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.model.TrendRadarEntry;
import com.mivetix.android.framework.quotes.model.detail.CalendarEntry;
import com.mivetix.android.framework.quotes.model.detail.CompanyDescription;
import com.mivetix.android.framework.quotes.model.detail.ContactDetail;
import com.mivetix.android.framework.quotes.model.detail.Fullquote;
import com.mivetix.android.framework.quotes.model.detail.FullquoteField;
import com.mivetix.android.framework.quotes.model.detail.FullquotePair;
import com.mivetix.android.framework.quotes.model.detail.FullquoteRange;
import com.mivetix.android.framework.quotes.model.detail.OrderBook;
import com.mivetix.android.framework.quotes.model.detail.OrderBookItem;
import com.mivetix.android.framework.quotes.model.detail.PaidPrice;
import com.mivetix.android.framework.quotes.model.detail.PaidPriceItem;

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
 * The RealmModule annotation marks this mediator as a Realm module. Every dispatching override
 * below compares with equals, so only the exact model class matches. A proxy class or any other
 * subclass passed as a class argument goes to the final else branch, which throws the exception
 * built by getMissingProxyClassException.
 */
@RealmModule
class QuotesModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model type this module handles. It is filled once in the static block below and
     * stored only as an unmodifiable view, so getModelClasses can return the same instance on each
     * call without any caller being able to change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so getModelClasses yields the thirteen types in an
        // unspecified order even though they are added here in the same order the dispatch chains
        // use.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(QuotesList.class);
        modelClasses.add(PaidPrice.class);
        modelClasses.add(CalendarEntry.class);
        modelClasses.add(PaidPriceItem.class);
        modelClasses.add(FullquoteRange.class);
        modelClasses.add(FullquotePair.class);
        modelClasses.add(ContactDetail.class);
        modelClasses.add(CompanyDescription.class);
        modelClasses.add(Fullquote.class);
        modelClasses.add(TrendRadarEntry.class);
        modelClasses.add(FullquoteField.class);
        modelClasses.add(OrderBookItem.class);
        modelClasses.add(OrderBook.class);
        // Only the unmodifiable wrapper is stored. The mutable set stays local to this static
        // block, so no reference that could change the contents escapes it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, pairing each of the thirteen model classes with the
     * object schema its proxy expects. Callers therefore get a fresh map they may change without
     * affecting later calls. Its keys must match MODEL_CLASSES, because a type listed there but
     * missing here would have no expected schema in the returned map.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Each put calls the proxy's static getExpectedObjectSchemaInfo directly, so all thirteen
        // schemas are built on every call; no result is cached between calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap.put(QuotesList.class, QuotesListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PaidPrice.class, PaidPriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CalendarEntry.class, CalendarEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PaidPriceItem.class, PaidPriceItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FullquoteRange.class, FullquoteRangeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FullquotePair.class, FullquotePairRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContactDetail.class, ContactDetailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CompanyDescription.class, CompanyDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Fullquote.class, FullquoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrendRadarEntry.class, TrendRadarEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FullquoteField.class, FullquoteFieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OrderBookItem.class, OrderBookItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OrderBook.class, OrderBookRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info that the matching proxy builds from the given schema info.
     * checkClass runs before any comparison is made, so it sees the argument first. A class that
     * gets past it but equals none of the thirteen types ends in the thrown exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Example: createColumnInfo(QuotesList.class, info) stops at this first test and returns
        // QuotesListRealmProxy.createColumnInfo(info). The class OrderBook.class is only matched
        // after twelve failed equals tests, because the chain always runs top to bottom.
        if (clazz.equals(QuotesList.class)) {
            return QuotesListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PaidPrice.class)) {
            return PaidPriceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CalendarEntry.class)) {
            return CalendarEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PaidPriceItem.class)) {
            return PaidPriceItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FullquoteRange.class)) {
            return FullquoteRangeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FullquotePair.class)) {
            return FullquotePairRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContactDetail.class)) {
            return ContactDetailRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CompanyDescription.class)) {
            return CompanyDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Fullquote.class)) {
            return FullquoteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return TrendRadarEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FullquoteField.class)) {
            return FullquoteFieldRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OrderBookItem.class)) {
            return OrderBookItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OrderBook.class)) {
            return OrderBookRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The helper returns the exception rather than throwing it. The throw keyword here is
            // what ends the call, and it also lets the method satisfy Java's rule that every path
            // returns a value or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field name list reported by the matching proxy. It has the same
     * check-then-compare shape as createColumnInfo, with the same thirteen branches in the same
     * order.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // checkClass runs before the chain here as well. An unknown class therefore never reaches
        // any proxy's getFieldNames.
        checkClass(clazz);

        if (clazz.equals(QuotesList.class)) {
            return QuotesListRealmProxy.getFieldNames();
        } else if (clazz.equals(PaidPrice.class)) {
            return PaidPriceRealmProxy.getFieldNames();
        } else if (clazz.equals(CalendarEntry.class)) {
            return CalendarEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(PaidPriceItem.class)) {
            return PaidPriceItemRealmProxy.getFieldNames();
        } else if (clazz.equals(FullquoteRange.class)) {
            return FullquoteRangeRealmProxy.getFieldNames();
        } else if (clazz.equals(FullquotePair.class)) {
            return FullquotePairRealmProxy.getFieldNames();
        } else if (clazz.equals(ContactDetail.class)) {
            return ContactDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(CompanyDescription.class)) {
            return CompanyDescriptionRealmProxy.getFieldNames();
        } else if (clazz.equals(Fullquote.class)) {
            return FullquoteRealmProxy.getFieldNames();
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return TrendRadarEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(FullquoteField.class)) {
            return FullquoteFieldRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderBookItem.class)) {
            return OrderBookItemRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderBook.class)) {
            return OrderBookRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name reported by the matching proxy for the exact model class given.
     * Passing a proxy class instead of its model type falls through to the exception, because
     * equals fails for every branch.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(QuotesList.class)) {
            return QuotesListRealmProxy.getTableName();
        } else if (clazz.equals(PaidPrice.class)) {
            return PaidPriceRealmProxy.getTableName();
        } else if (clazz.equals(CalendarEntry.class)) {
            return CalendarEntryRealmProxy.getTableName();
        } else if (clazz.equals(PaidPriceItem.class)) {
            return PaidPriceItemRealmProxy.getTableName();
        } else if (clazz.equals(FullquoteRange.class)) {
            return FullquoteRangeRealmProxy.getTableName();
        } else if (clazz.equals(FullquotePair.class)) {
            return FullquotePairRealmProxy.getTableName();
        } else if (clazz.equals(ContactDetail.class)) {
            return ContactDetailRealmProxy.getTableName();
        } else if (clazz.equals(CompanyDescription.class)) {
            return CompanyDescriptionRealmProxy.getTableName();
        } else if (clazz.equals(Fullquote.class)) {
            return FullquoteRealmProxy.getTableName();
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return TrendRadarEntryRealmProxy.getTableName();
        } else if (clazz.equals(FullquoteField.class)) {
            return FullquoteFieldRealmProxy.getTableName();
        } else if (clazz.equals(OrderBookItem.class)) {
            return OrderBookItemRealmProxy.getTableName();
        } else if (clazz.equals(OrderBook.class)) {
            return OrderBookRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an empty proxy object of the requested class for the given row. The proxy constructors
     * take no arguments, so the realm, row, column info, acceptDefaultValue flag and excluded
     * field list are placed in the shared object context before construction. That context is
     * emptied again in the finally block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and then reused for both set and clear. The same
        // instance that was filled is therefore the one that gets emptied.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. Passing any other
            // non-null type fails with a ClassCastException inside the try, so the finally block
            // still runs clear. The context is filled before checkClass, so a rejected class also
            // leaves an emptied context behind.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(QuotesList.class)) {
                // clazz.cast returns the new proxy typed as E. That is what lets one method hand
                // back any of the thirteen model types from a single generic signature.
                return clazz.cast(new QuotesListRealmProxy());
            } else if (clazz.equals(PaidPrice.class)) {
                return clazz.cast(new PaidPriceRealmProxy());
            } else if (clazz.equals(CalendarEntry.class)) {
                return clazz.cast(new CalendarEntryRealmProxy());
            } else if (clazz.equals(PaidPriceItem.class)) {
                return clazz.cast(new PaidPriceItemRealmProxy());
            } else if (clazz.equals(FullquoteRange.class)) {
                return clazz.cast(new FullquoteRangeRealmProxy());
            } else if (clazz.equals(FullquotePair.class)) {
                return clazz.cast(new FullquotePairRealmProxy());
            } else if (clazz.equals(ContactDetail.class)) {
                return clazz.cast(new ContactDetailRealmProxy());
            } else if (clazz.equals(CompanyDescription.class)) {
                return clazz.cast(new CompanyDescriptionRealmProxy());
            } else if (clazz.equals(Fullquote.class)) {
                return clazz.cast(new FullquoteRealmProxy());
            } else if (clazz.equals(TrendRadarEntry.class)) {
                return clazz.cast(new TrendRadarEntryRealmProxy());
            } else if (clazz.equals(FullquoteField.class)) {
                return clazz.cast(new FullquoteFieldRealmProxy());
            } else if (clazz.equals(OrderBookItem.class)) {
                return clazz.cast(new OrderBookItemRealmProxy());
            } else if (clazz.equals(OrderBook.class)) {
                return clazz.cast(new OrderBookRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally resets the shared context on success and on every exception from
            // checkClass, a cast or a constructor. A later construction therefore cannot pick up
            // the row or column info set by this call.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on each call. An add or remove through it throws
     * UnsupportedOperationException, so the module's model list cannot be changed from outside.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Forwards obj, the update flag and the caller's cache to the matching proxy's copyOrUpdate
     * and returns that result typed as obj's model type. No checkClass call is made here; the type
     * comes from obj itself. A null obj fails the instanceof test and then throws a
     * NullPointerException at getClass, before any proxy is called.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Example: a QuotesListRealmProxy instance resolves through getSuperclass to QuotesList
        // and takes this branch. A plain QuotesList resolves to QuotesList directly and takes the
        // same branch, so both kinds of input reach the same proxy method.
        if (clazz.equals(QuotesList.class)) {
            return clazz.cast(QuotesListRealmProxy.copyOrUpdate(realm, (QuotesList) obj, update, cache));
        } else if (clazz.equals(PaidPrice.class)) {
            return clazz.cast(PaidPriceRealmProxy.copyOrUpdate(realm, (PaidPrice) obj, update, cache));
        } else if (clazz.equals(CalendarEntry.class)) {
            return clazz.cast(CalendarEntryRealmProxy.copyOrUpdate(realm, (CalendarEntry) obj, update, cache));
        } else if (clazz.equals(PaidPriceItem.class)) {
            return clazz.cast(PaidPriceItemRealmProxy.copyOrUpdate(realm, (PaidPriceItem) obj, update, cache));
        } else if (clazz.equals(FullquoteRange.class)) {
            return clazz.cast(FullquoteRangeRealmProxy.copyOrUpdate(realm, (FullquoteRange) obj, update, cache));
        } else if (clazz.equals(FullquotePair.class)) {
            return clazz.cast(FullquotePairRealmProxy.copyOrUpdate(realm, (FullquotePair) obj, update, cache));
        } else if (clazz.equals(ContactDetail.class)) {
            return clazz.cast(ContactDetailRealmProxy.copyOrUpdate(realm, (ContactDetail) obj, update, cache));
        } else if (clazz.equals(CompanyDescription.class)) {
            return clazz.cast(CompanyDescriptionRealmProxy.copyOrUpdate(realm, (CompanyDescription) obj, update, cache));
        } else if (clazz.equals(Fullquote.class)) {
            return clazz.cast(FullquoteRealmProxy.copyOrUpdate(realm, (Fullquote) obj, update, cache));
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return clazz.cast(TrendRadarEntryRealmProxy.copyOrUpdate(realm, (TrendRadarEntry) obj, update, cache));
        } else if (clazz.equals(FullquoteField.class)) {
            return clazz.cast(FullquoteFieldRealmProxy.copyOrUpdate(realm, (FullquoteField) obj, update, cache));
        } else if (clazz.equals(OrderBookItem.class)) {
            return clazz.cast(OrderBookItemRealmProxy.copyOrUpdate(realm, (OrderBookItem) obj, update, cache));
        } else if (clazz.equals(OrderBook.class)) {
            return clazz.cast(OrderBookRealmProxy.copyOrUpdate(realm, (OrderBook) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object by passing it and the caller's cache to the matching proxy's
     * single-object insert; nothing is returned. The type is resolved as in copyOrUpdate, so a
     * null object fails with a NullPointerException before any branch is tested.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // The cache is passed through untouched. Callers that insert several objects one at a time
        // can share a single map across those calls by passing the same instance each time.
        if (clazz.equals(QuotesList.class)) {
            QuotesListRealmProxy.insert(realm, (QuotesList) object, cache);
        } else if (clazz.equals(PaidPrice.class)) {
            PaidPriceRealmProxy.insert(realm, (PaidPrice) object, cache);
        } else if (clazz.equals(CalendarEntry.class)) {
            CalendarEntryRealmProxy.insert(realm, (CalendarEntry) object, cache);
        } else if (clazz.equals(PaidPriceItem.class)) {
            PaidPriceItemRealmProxy.insert(realm, (PaidPriceItem) object, cache);
        } else if (clazz.equals(FullquoteRange.class)) {
            FullquoteRangeRealmProxy.insert(realm, (FullquoteRange) object, cache);
        } else if (clazz.equals(FullquotePair.class)) {
            FullquotePairRealmProxy.insert(realm, (FullquotePair) object, cache);
        } else if (clazz.equals(ContactDetail.class)) {
            ContactDetailRealmProxy.insert(realm, (ContactDetail) object, cache);
        } else if (clazz.equals(CompanyDescription.class)) {
            CompanyDescriptionRealmProxy.insert(realm, (CompanyDescription) object, cache);
        } else if (clazz.equals(Fullquote.class)) {
            FullquoteRealmProxy.insert(realm, (Fullquote) object, cache);
        } else if (clazz.equals(TrendRadarEntry.class)) {
            TrendRadarEntryRealmProxy.insert(realm, (TrendRadarEntry) object, cache);
        } else if (clazz.equals(FullquoteField.class)) {
            FullquoteFieldRealmProxy.insert(realm, (FullquoteField) object, cache);
        } else if (clazz.equals(OrderBookItem.class)) {
            OrderBookItemRealmProxy.insert(realm, (OrderBookItem) object, cache);
        } else if (clazz.equals(OrderBook.class)) {
            OrderBookRealmProxy.insert(realm, (OrderBook) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in at most two proxy calls. The first element goes to the
     * single-object insert, and the remaining elements go, through the same iterator, to that
     * proxy's iterator insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared. The first element is consumed below, and the
        // same iterator, now past that element, is what the proxy receives for the rest.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // One cache sized to the collection serves both the single-object call and the iterator
        // call, so both write into the same map. It is created even for an empty collection.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything. clazz stays null, no proxy is called and the
        // method returns without error.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            // Only the first element's type chooses the proxy. Later elements are not checked
            // here, so the collection is expected to hold a single model type. A null first
            // element fails with a NullPointerException at getClass.
            clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            if (clazz.equals(QuotesList.class)) {
                QuotesListRealmProxy.insert(realm, (QuotesList) object, cache);
            } else if (clazz.equals(PaidPrice.class)) {
                PaidPriceRealmProxy.insert(realm, (PaidPrice) object, cache);
            } else if (clazz.equals(CalendarEntry.class)) {
                CalendarEntryRealmProxy.insert(realm, (CalendarEntry) object, cache);
            } else if (clazz.equals(PaidPriceItem.class)) {
                PaidPriceItemRealmProxy.insert(realm, (PaidPriceItem) object, cache);
            } else if (clazz.equals(FullquoteRange.class)) {
                FullquoteRangeRealmProxy.insert(realm, (FullquoteRange) object, cache);
            } else if (clazz.equals(FullquotePair.class)) {
                FullquotePairRealmProxy.insert(realm, (FullquotePair) object, cache);
            } else if (clazz.equals(ContactDetail.class)) {
                ContactDetailRealmProxy.insert(realm, (ContactDetail) object, cache);
            } else if (clazz.equals(CompanyDescription.class)) {
                CompanyDescriptionRealmProxy.insert(realm, (CompanyDescription) object, cache);
            } else if (clazz.equals(Fullquote.class)) {
                FullquoteRealmProxy.insert(realm, (Fullquote) object, cache);
            } else if (clazz.equals(TrendRadarEntry.class)) {
                TrendRadarEntryRealmProxy.insert(realm, (TrendRadarEntry) object, cache);
            } else if (clazz.equals(FullquoteField.class)) {
                FullquoteFieldRealmProxy.insert(realm, (FullquoteField) object, cache);
            } else if (clazz.equals(OrderBookItem.class)) {
                OrderBookItemRealmProxy.insert(realm, (OrderBookItem) object, cache);
            } else if (clazz.equals(OrderBook.class)) {
                OrderBookRealmProxy.insert(realm, (OrderBook) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Example: for three OrderBook objects, the first goes to OrderBookRealmProxy.insert
            // as a single object. The iterator, with two elements left, then goes to the iterator
            // overload of the same proxy. A one-element collection stops after the first call
            // because hasNext is false.
            if (iterator.hasNext()) {
                if (clazz.equals(QuotesList.class)) {
                    QuotesListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaidPrice.class)) {
                    PaidPriceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CalendarEntry.class)) {
                    CalendarEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaidPriceItem.class)) {
                    PaidPriceItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FullquoteRange.class)) {
                    FullquoteRangeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FullquotePair.class)) {
                    FullquotePairRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactDetail.class)) {
                    ContactDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CompanyDescription.class)) {
                    CompanyDescriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Fullquote.class)) {
                    FullquoteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrendRadarEntry.class)) {
                    TrendRadarEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FullquoteField.class)) {
                    FullquoteFieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderBookItem.class)) {
                    OrderBookItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderBook.class)) {
                    OrderBookRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object by passing it and the caller's cache to the matching proxy's
     * insertOrUpdate. The type is resolved exactly as in insert, so a proxy instance and a plain
     * instance of the same model take the same branch.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(QuotesList.class)) {
            QuotesListRealmProxy.insertOrUpdate(realm, (QuotesList) obj, cache);
        } else if (clazz.equals(PaidPrice.class)) {
            PaidPriceRealmProxy.insertOrUpdate(realm, (PaidPrice) obj, cache);
        } else if (clazz.equals(CalendarEntry.class)) {
            CalendarEntryRealmProxy.insertOrUpdate(realm, (CalendarEntry) obj, cache);
        } else if (clazz.equals(PaidPriceItem.class)) {
            PaidPriceItemRealmProxy.insertOrUpdate(realm, (PaidPriceItem) obj, cache);
        } else if (clazz.equals(FullquoteRange.class)) {
            FullquoteRangeRealmProxy.insertOrUpdate(realm, (FullquoteRange) obj, cache);
        } else if (clazz.equals(FullquotePair.class)) {
            FullquotePairRealmProxy.insertOrUpdate(realm, (FullquotePair) obj, cache);
        } else if (clazz.equals(ContactDetail.class)) {
            ContactDetailRealmProxy.insertOrUpdate(realm, (ContactDetail) obj, cache);
        } else if (clazz.equals(CompanyDescription.class)) {
            CompanyDescriptionRealmProxy.insertOrUpdate(realm, (CompanyDescription) obj, cache);
        } else if (clazz.equals(Fullquote.class)) {
            FullquoteRealmProxy.insertOrUpdate(realm, (Fullquote) obj, cache);
        } else if (clazz.equals(TrendRadarEntry.class)) {
            TrendRadarEntryRealmProxy.insertOrUpdate(realm, (TrendRadarEntry) obj, cache);
        } else if (clazz.equals(FullquoteField.class)) {
            FullquoteFieldRealmProxy.insertOrUpdate(realm, (FullquoteField) obj, cache);
        } else if (clazz.equals(OrderBookItem.class)) {
            OrderBookItemRealmProxy.insertOrUpdate(realm, (OrderBookItem) obj, cache);
        } else if (clazz.equals(OrderBook.class)) {
            OrderBookRealmProxy.insertOrUpdate(realm, (OrderBook) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the bulk insert but calls each proxy's insertOrUpdate. The first element is handled
     * alone, and the rest follow through the shared iterator to the same proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // As in the bulk insert, a single cache sized to the collection is shared by the first
        // call and the iterator call and is never returned to the caller.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection returns at once with no proxy called and clazz left null.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            // The first element alone decides which proxy handles the whole collection. Mixed
            // model types in one collection are not detected at this level.
            clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            if (clazz.equals(QuotesList.class)) {
                QuotesListRealmProxy.insertOrUpdate(realm, (QuotesList) object, cache);
            } else if (clazz.equals(PaidPrice.class)) {
                PaidPriceRealmProxy.insertOrUpdate(realm, (PaidPrice) object, cache);
            } else if (clazz.equals(CalendarEntry.class)) {
                CalendarEntryRealmProxy.insertOrUpdate(realm, (CalendarEntry) object, cache);
            } else if (clazz.equals(PaidPriceItem.class)) {
                PaidPriceItemRealmProxy.insertOrUpdate(realm, (PaidPriceItem) object, cache);
            } else if (clazz.equals(FullquoteRange.class)) {
                FullquoteRangeRealmProxy.insertOrUpdate(realm, (FullquoteRange) object, cache);
            } else if (clazz.equals(FullquotePair.class)) {
                FullquotePairRealmProxy.insertOrUpdate(realm, (FullquotePair) object, cache);
            } else if (clazz.equals(ContactDetail.class)) {
                ContactDetailRealmProxy.insertOrUpdate(realm, (ContactDetail) object, cache);
            } else if (clazz.equals(CompanyDescription.class)) {
                CompanyDescriptionRealmProxy.insertOrUpdate(realm, (CompanyDescription) object, cache);
            } else if (clazz.equals(Fullquote.class)) {
                FullquoteRealmProxy.insertOrUpdate(realm, (Fullquote) object, cache);
            } else if (clazz.equals(TrendRadarEntry.class)) {
                TrendRadarEntryRealmProxy.insertOrUpdate(realm, (TrendRadarEntry) object, cache);
            } else if (clazz.equals(FullquoteField.class)) {
                FullquoteFieldRealmProxy.insertOrUpdate(realm, (FullquoteField) object, cache);
            } else if (clazz.equals(OrderBookItem.class)) {
                OrderBookItemRealmProxy.insertOrUpdate(realm, (OrderBookItem) object, cache);
            } else if (clazz.equals(OrderBook.class)) {
                OrderBookRealmProxy.insertOrUpdate(realm, (OrderBook) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Example: for two Fullquote objects, the first goes to
            // FullquoteRealmProxy.insertOrUpdate as a single object. The iterator, with one
            // element left, is then passed to the same proxy's iterator overload.
            if (iterator.hasNext()) {
                if (clazz.equals(QuotesList.class)) {
                    QuotesListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaidPrice.class)) {
                    PaidPriceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CalendarEntry.class)) {
                    CalendarEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaidPriceItem.class)) {
                    PaidPriceItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FullquoteRange.class)) {
                    FullquoteRangeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FullquotePair.class)) {
                    FullquotePairRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContactDetail.class)) {
                    ContactDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CompanyDescription.class)) {
                    CompanyDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Fullquote.class)) {
                    FullquoteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrendRadarEntry.class)) {
                    TrendRadarEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FullquoteField.class)) {
                    FullquoteFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OrderBookItem.class)) {
                    OrderBookItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OrderBook.class)) {
                    OrderBookRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of the given class from a JSONObject by handing realm, json and
     * update to the matching proxy, and returns the result typed as E. A JSONException from the
     * proxy is not caught here and reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is checked before json is read, so an unknown class fails without any JSON
        // being processed.
        checkClass(clazz);

        if (clazz.equals(QuotesList.class)) {
            return clazz.cast(QuotesListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaidPrice.class)) {
            return clazz.cast(PaidPriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CalendarEntry.class)) {
            return clazz.cast(CalendarEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaidPriceItem.class)) {
            return clazz.cast(PaidPriceItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FullquoteRange.class)) {
            return clazz.cast(FullquoteRangeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FullquotePair.class)) {
            return clazz.cast(FullquotePairRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContactDetail.class)) {
            return clazz.cast(ContactDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CompanyDescription.class)) {
            return clazz.cast(CompanyDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Fullquote.class)) {
            return clazz.cast(FullquoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return clazz.cast(TrendRadarEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FullquoteField.class)) {
            return clazz.cast(FullquoteFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderBookItem.class)) {
            return clazz.cast(OrderBookItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderBook.class)) {
            return clazz.cast(OrderBookRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the given class from the JsonReader through the matching proxy. This
     * path has no update flag, and an IOException from the reader is not caught here.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Both checkClass and the final else run before the reader is touched, so an unknown class
        // fails without consuming any input from the stream.
        checkClass(clazz);

        if (clazz.equals(QuotesList.class)) {
            return clazz.cast(QuotesListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaidPrice.class)) {
            return clazz.cast(PaidPriceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CalendarEntry.class)) {
            return clazz.cast(CalendarEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaidPriceItem.class)) {
            return clazz.cast(PaidPriceItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FullquoteRange.class)) {
            return clazz.cast(FullquoteRangeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FullquotePair.class)) {
            return clazz.cast(FullquotePairRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ContactDetail.class)) {
            return clazz.cast(ContactDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CompanyDescription.class)) {
            return clazz.cast(CompanyDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Fullquote.class)) {
            return clazz.cast(FullquoteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return clazz.cast(TrendRadarEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FullquoteField.class)) {
            return clazz.cast(FullquoteFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderBookItem.class)) {
            return clazz.cast(OrderBookItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderBook.class)) {
            return clazz.cast(OrderBookRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the detached copy that the matching proxy's createDetachedCopy produces for
     * realmObject. It passes 0 as the starting depth together with the caller's maxDepth and
     * cache.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(QuotesList.class)) {
            // Example: with maxDepth 2, the call becomes
            // QuotesListRealmProxy.createDetachedCopy(obj, 0, 2, cache). The 0 is fixed here for
            // the object passed in, and only the limit comes from the caller.
            return clazz.cast(QuotesListRealmProxy.createDetachedCopy((QuotesList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaidPrice.class)) {
            return clazz.cast(PaidPriceRealmProxy.createDetachedCopy((PaidPrice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CalendarEntry.class)) {
            return clazz.cast(CalendarEntryRealmProxy.createDetachedCopy((CalendarEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaidPriceItem.class)) {
            return clazz.cast(PaidPriceItemRealmProxy.createDetachedCopy((PaidPriceItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FullquoteRange.class)) {
            return clazz.cast(FullquoteRangeRealmProxy.createDetachedCopy((FullquoteRange) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FullquotePair.class)) {
            return clazz.cast(FullquotePairRealmProxy.createDetachedCopy((FullquotePair) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ContactDetail.class)) {
            return clazz.cast(ContactDetailRealmProxy.createDetachedCopy((ContactDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CompanyDescription.class)) {
            return clazz.cast(CompanyDescriptionRealmProxy.createDetachedCopy((CompanyDescription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Fullquote.class)) {
            return clazz.cast(FullquoteRealmProxy.createDetachedCopy((Fullquote) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TrendRadarEntry.class)) {
            return clazz.cast(TrendRadarEntryRealmProxy.createDetachedCopy((TrendRadarEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FullquoteField.class)) {
            return clazz.cast(FullquoteFieldRealmProxy.createDetachedCopy((FullquoteField) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderBookItem.class)) {
            return clazz.cast(OrderBookItemRealmProxy.createDetachedCopy((OrderBookItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderBook.class)) {
            return clazz.cast(OrderBookRealmProxy.createDetachedCopy((OrderBook) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true. The answer is a constant that does not depend on the model classes or
     * on any earlier call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
