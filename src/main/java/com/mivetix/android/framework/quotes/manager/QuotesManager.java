/*
 * Reads and writes quote data in Realm and builds the Retrofit calls that fetch quote lists.
 * Lookups by key or list name return null for a null argument. They query synchronously, or, when
 * a change listener is given, start an async query whose placeholder result fills in later. Saves
 * run inside transactions from DatabaseManager: child rows tied to a parent are first deleted by
 * an id prefix of the parent key plus underscore, then renumbered and upserted with the parent, so
 * each save replaces the earlier children. Quotes pass through prepareQuoteForSaving in the add
 * and save paths.
 */
package com.mivetix.android.framework.quotes.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.manager.DatabaseManager;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.model.QuotesMarket;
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
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;

/**
 * Manages quotes in the realm database.
 */

public class QuotesManager extends DatabaseManager {

    public QuotesManager(@NonNull Realm realm) {
        super(realm);
    }

    /**
     * Adds a quote to the named list in a synchronous transaction and creates the list on first
     * use. A quote whose key is already in the list is skipped, so repeated adds make no
     * duplicates. A null quote or name does nothing.
     */
    public void addQuoteToQuotesList(@Nullable final Quote quote, @Nullable final String quotesListName) {
        if (quote != null && quotesListName != null) {
            final Quote detachedQuote = getDetachedObjects(quote);
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    QuotesList quotesList = realm.where(QuotesList.class)
                                                 .equalTo("name", quotesListName)
                                                 .findFirst();
                    if (quotesList == null) {
                        // createObject with a second argument sets the primary key, so the name
                        // becomes the list's key. The empty RealmList is set right away so that
                        // getQuotes below is not null for a new list.
                        quotesList = realm.createObject(QuotesList.class, quotesListName);
                        quotesList.setQuotes(new RealmList<Quote>());
                    }

                    // contains compares keys, not object identity, so a different object with the
                    // same key still counts as present.
                    if (detachedQuote != null && !contains(quotesList, detachedQuote)) {
                        prepareQuoteForSaving(detachedQuote);
                        quotesList.getQuotes().add(detachedQuote);
                    }
                }
            });
        }
    }

    /**
     * The lookups below share this shape. A null key returns null. Without a listener the query
     * runs synchronously and yields null when nothing matches. With a listener, findFirstAsync
     * returns a placeholder at once that is not loaded until Realm notifies the listener, so
     * callers must check that it is loaded before reading fields. The listener stays attached
     * until it is removed.
     */
    @Nullable
    public CompanyDescription getCompanyDescription(@Nullable String key, @Nullable RealmChangeListener realmChangeListener) {
        if (key == null) {
            return null;
        } else {
            RealmQuery<CompanyDescription> query = getRealm().where(CompanyDescription.class)
                                                             .equalTo("key", key);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                CompanyDescription companyDescription = query.findFirstAsync();
                companyDescription.addChangeListener(realmChangeListener);
                return companyDescription;
            }
        }
    }

    /**
     * Same lookup shape as getCompanyDescription, matched on the key field, with a listener typed
     * to Fullquote.
     */
    @Nullable
    public Fullquote getFullquote(@Nullable String key, @Nullable RealmChangeListener<Fullquote> realmChangeListener) {
        if (key == null) {
            return null;
        } else {
            RealmQuery<Fullquote> query = getRealm().where(Fullquote.class).equalTo("key", key);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                Fullquote fullquote = query.findFirstAsync();
                fullquote.addChangeListener(realmChangeListener);
                return fullquote;
            }
        }
    }

    /**
     * Same key lookup for order books; an async result is only usable after the listener fires.
     */
    @Nullable
    public OrderBook getOrderBook(@Nullable String key, @Nullable RealmChangeListener<OrderBook> realmChangeListener) {
        if (key == null) {
            return null;
        } else {
            RealmQuery<OrderBook> query = getRealm().where(OrderBook.class).equalTo("key", key);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                OrderBook orderBook = query.findFirstAsync();
                orderBook.addChangeListener(realmChangeListener);
                return orderBook;
            }
        }
    }

    /**
     * Same key lookup for paid prices.
     */
    @Nullable
    public PaidPrice getPaidPrice(@Nullable String key, @Nullable RealmChangeListener<PaidPrice> realmChangeListener) {
        if (key == null) {
            return null;
        } else {
            RealmQuery<PaidPrice> query = getRealm().where(PaidPrice.class).equalTo("key", key);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                PaidPrice paidPrice = query.findFirstAsync();
                paidPrice.addChangeListener(realmChangeListener);
                return paidPrice;
            }
        }
    }

    /**
     * Same key lookup for single quotes; a synchronous call returns null for an unknown key.
     */
    @Nullable
    public Quote getQuote(@Nullable String key, @Nullable RealmChangeListener<Quote> realmChangeListener) {
        if (key == null) {
            return null;
        } else {
            RealmQuery<Quote> query = getRealm().where(Quote.class)
                                                .equalTo("key", key);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                Quote quote = query.findFirstAsync();
                quote.addChangeListener(realmChangeListener);
                return quote;
            }
        }
    }

    /**
     * Always queries synchronously. It returns the list's live RealmList, so changes through it
     * need a write transaction. It returns null when the name is null or no list has that name.
     */
    @Nullable
    public RealmList<Quote> getQuotes(@Nullable String quotesListName) {
        QuotesList quotesList = getQuotesList(quotesListName, null);
        if (quotesList != null) {
            return quotesList.getQuotes();
        } else {
            return null;
        }
    }

    /**
     * Like the key lookups but matched on name; getQuotes calls it without a listener.
     */
    @Nullable
    public QuotesList getQuotesList(@Nullable String quotesListName, @Nullable RealmChangeListener<QuotesList> realmChangeListener) {
        if (quotesListName == null) {
            return null;
        } else {
            RealmQuery<QuotesList> query = getRealm().where(QuotesList.class)
                                                     .equalTo("name", quotesListName);
            if (realmChangeListener == null) {
                return query.findFirst();
            } else {
                QuotesList quotesList = query.findFirstAsync();
                quotesList.addChangeListener(realmChangeListener);
                return quotesList;
            }
        }
    }

    /**
     * Maps a list action to a Retrofit call but does not execute it. Index actions pass a fixed
     * list type, market and list name. BEST_TURNOVER, BEST_VOLUME and MOVERS use the caller's
     * market and return null when it is null. Null is also returned for a null personal page, for
     * a closed Realm on FAVORITES, and for any action without a case. Switching on a null action
     * throws NullPointerException.
     */
    @Nullable
    public Call<List<Quote>> getQuotesListNetworkCall(@NonNull QuotesServices quotesServices, @NonNull QuotesListAction quotesListAction, @Nullable QuotesMarket market, @Nullable PersonalPage personalPage) {
        Call<List<Quote>> call = null;
        switch (quotesListAction) {
            case AEX_25:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.FR, "aex25");
                break;
            case ATX:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.AT, "atx");
                break;
            case BEL_20:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.FR, "bel20");
                break;
            case BEST_TURNOVER:
                if (market != null) {
                    call = quotesServices.getQuotes(QuotesListType.QUOTES, market, "best_turnover");
                }
                break;
            case BEST_VOLUME:
                if (market != null) {
                    call = quotesServices.getQuotes(QuotesListType.QUOTES, market, "best_volume");
                }
                break;
            case CAC_40:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.FR, "cac40");
                break;
            case CURRENCIES:
                call = quotesServices.getQuotes(QuotesListType.CURRENCIES, QuotesMarket.CU, "currency_iphone");
                break;
            case DAX:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.DE, "dax");
                break;
            case DJ_EURO_STOXX_50:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.EURO, "sx5e");
                break;
            case DOW_JONES:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.US, "dowjones");
                break;
            case HEX_25:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.FI, "hex");
                break;
            case INDICES:
                // INDICES, PF_FUNDS and SMI use getQuotes overloads that take no QuotesMarket and
                // pass their list strings as given.
                call = quotesServices.getQuotes(QuotesListType.INDICES, "$indexiphone,any");
                break;
            case KFX:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.DK, "kfx");
                break;
            case MOVERS:
                if (market != null) {
                    // MOVERS also passes moversCount from the shared Config.
                    call = quotesServices.getQuotes(QuotesListType.MOVERS, market, "movers", Config.getInstance().moversCount);
                }
                break;
            case OMX:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.SE, "omx");
                break;
            case PERSONAL_PAGE:
                if (personalPage != null) {
                    // The path is folder name, a slash, then identifier; for example folder "f"
                    // and identifier "7" give "f/7".
                    call = quotesServices.getQuotes(personalPage.getFolderName() + "/" + personalPage.getIdentifier());
                }
                break;
            case FAVORITES:
                // Favorites become stock keys through a FavoritesManager on this manager's Realm.
                // The isClosed check avoids querying a closed instance, which Realm rejects with
                // an exception.
                Realm realm = getRealm();
                if (!realm.isClosed()) {
                    call = quotesServices.getQuotes(QuotesListType.QUOTES, new FavoritesManager(realm).getStockKeys());
                }
                break;
            case PF_FUNDS:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, "$pffunds");
                break;
            case SLI:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.CH, "sli");
                break;
            case SMI:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, "smi", "$smi");
                break;
            case SMIM:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.CH, "smim");
                break;
            case SPI:
                call = quotesServices.getQuotes(QuotesListType.QUOTES, QuotesMarket.CH, "spi");
                break;
        }
        return call;
    }

    /**
     * Always async: the returned results are empty until the first notification reaches the
     * listener. The listener stays registered until the caller removes it.
     */
    @NonNull
    public RealmResults<TrendRadarEntry> getTrendRadar(@NonNull RealmChangeListener<RealmResults<TrendRadarEntry>> realmChangeListener) {
        RealmResults<TrendRadarEntry> trendRadarEntries = getRealm().where(TrendRadarEntry.class).findAllAsync();
        trendRadarEntries.addChangeListener(realmChangeListener);
        return trendRadarEntries;
    }

    /**
     * Clears the named list asynchronously, so a caller that reads the list right after this
     * returns may still see the old entries. Clearing a RealmList only drops the links, so the
     * Quote objects themselves stay stored.
     */
    public void removeAllQuotesFromQuotesList(@Nullable final String quotesListName) {
        if (quotesListName != null) {
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    QuotesList quotesList = realm.where(QuotesList.class)
                                                 .equalTo("name", quotesListName)
                                                 .findFirst();
                    if (quotesList != null) {
                        RealmList<Quote> quotes = quotesList.getQuotes();
                        quotes.clear();
                    }
                }
            });
        }
    }

    /**
     * Synchronously removes the first entry whose key matches. Matching by key lets the caller
     * pass any Quote with that key, not only the managed instance in the list. Null arguments or
     * an unknown list do nothing.
     */
    public void removeQuoteFromQuotesList(@Nullable final Quote quote, @Nullable final String quotesListName) {
        if (quote != null && quotesListName != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    QuotesList quotesList = realm.where(QuotesList.class)
                                                 .equalTo("name", quotesListName)
                                                 .findFirst();
                    if (quotesList != null) {
                        RealmList<Quote> quotes = quotesList.getQuotes();
                        int position = getPosition(quotes, quote);
                        // getPosition returns -1 when the quote is absent or the list is null; the
                        // extra null check keeps remove from running on a missing list.
                        if (position >= 0 && quotes != null) {
                            quotes.remove(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces a company description and its children. Old calendar and contact rows for this key
     * are deleted first because the ids below restart at 0. With key "K", an earlier save of five
     * contacts left K_0 to K_4; a new save of three rewrites only K_0 to K_2, so without the
     * delete K_3 and K_4 would stay stored.
     */
    public void saveCompanyDescription(@Nullable final CompanyDescription companyDescription) {
        if (companyDescription != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<CalendarEntry> calendar = companyDescription.getCalendar();
                    RealmList<ContactDetail> contacts = companyDescription.getContacts();
                    String key = companyDescription.getKey();

                    realm.where(CalendarEntry.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    realm.where(ContactDetail.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    if (calendar != null) {
                        for (int i = 0; i < calendar.size(); i++) {
                            CalendarEntry calendarEntry = calendar.get(i);
                            // Each id is the parent key, an underscore and the list index, which
                            // is the same prefix the deletes above match; key "K" gives K_0, K_1
                            // and so on.
                            calendarEntry.setId(key + "_" + i);
                        }
                    }

                    if (contacts != null) {
                        for (int i = 0; i < contacts.size(); i++) {
                            ContactDetail contactDetail = contacts.get(i);
                            contactDetail.setId(key + "_" + i);
                        }
                    }

                    // The upsert writes the parent together with the renumbered children it
                    // references.
                    realm.copyToRealmOrUpdate(companyDescription);
                }
            });
        }
    }

    /**
     * Uses the same delete, renumber and upsert scheme as saveCompanyDescription across three
     * child types. Pairs get key_index, and each field in a pair gets an id built in
     * prepareFullquoteFieldForSaving. Every one of these ids starts with the key plus an
     * underscore, so the three prefix deletes remove the earlier save's rows.
     */
    public void saveFullquote(@Nullable final Fullquote fullquote) {
        if (fullquote != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<FullquotePair> fields = fullquote.getFields();
                    String key = fullquote.getKey();
                    realm.where(FullquoteField.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    realm.where(FullquotePair.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    realm.where(FullquoteRange.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    if (fields != null) {
                        for (int i = 0; i < fields.size(); i++) {
                            FullquotePair fullquotePair = fields.get(i);
                            // Null pairs are skipped and get no id, but their index is still used
                            // up, so pair ids can have gaps.
                            if (fullquotePair != null) {
                                fullquotePair.setId(key + "_" + i);
                                prepareFullquoteFieldForSaving(key, fullquotePair.getFirst());
                                prepareFullquoteFieldForSaving(key, fullquotePair.getSecond());
                            }
                        }
                    }

                    realm.copyToRealmOrUpdate(fullquote);
                }
            });
        }
    }

    /**
     * Asks and bids share one item table, and the side is part of the id: key "K" gives K_ask_0
     * and K_bid_0. Both sides can then reuse the same index without clashing, while the single
     * delete on the prefix "K_" clears both.
     */
    public void saveOrderBook(@Nullable final OrderBook orderBook) {
        if (orderBook != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<OrderBookItem> asks = orderBook.getAsks();
                    RealmList<OrderBookItem> bids = orderBook.getBids();
                    String key = orderBook.getKey();
                    realm.where(OrderBookItem.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    if (asks != null) {
                        for (int i = 0; i < asks.size(); i++) {
                            OrderBookItem orderBookItem = asks.get(i);
                            orderBookItem.setId(key + "_ask_" + i);
                        }
                    }

                    if (bids != null) {
                        for (int i = 0; i < bids.size(); i++) {
                            OrderBookItem orderBookItem = bids.get(i);
                            orderBookItem.setId(key + "_bid_" + i);
                        }
                    }

                    realm.copyToRealmOrUpdate(orderBook);
                }
            });
        }
    }

    /**
     * Replaces the paid price items for this key. Old items starting with the key and an
     * underscore are deleted, new ones are renumbered key_0, key_1 and so on, then the parent is
     * upserted.
     */
    public void savePaidPrice(@Nullable final PaidPrice paidPrice) {
        if (paidPrice != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<PaidPriceItem> paidPrices = paidPrice.getPaidPrices();
                    String key = paidPrice.getKey();
                    realm.where(PaidPriceItem.class)
                         .beginsWith("id", key + "_")
                         .findAll().deleteAllFromRealm();

                    if (paidPrices != null) {
                        for (int i = 0; i < paidPrices.size(); i++) {
                            PaidPriceItem paidPriceItem = paidPrices.get(i);
                            paidPriceItem.setId(key + "_" + i);
                        }
                    }

                    realm.copyToRealmOrUpdate(paidPrice);
                }
            });
        }
    }

    /**
     * Synchronously upserts one quote after preparing the object that getDetachedObjects returns;
     * a null quote is ignored.
     */
    public void saveQuote(@Nullable Quote quote) {
        if (quote != null) {
            final Quote detachedQuote = getDetachedObjects(quote);
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    prepareQuoteForSaving(detachedQuote);
                    realm.copyToRealmOrUpdate(detachedQuote);
                }
            });
        }
    }

    /**
     * Unlike saveQuote, this prepares the given objects in place without getDetachedObjects, so
     * the caller's instances receive the derived values too. Null or empty lists are skipped.
     */
    public void saveQuotes(@Nullable final List<Quote> quotes) {
        if (quotes != null && !quotes.isEmpty()) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    for (Quote quote : quotes) {
                        prepareQuoteForSaving(quote);
                    }
                    realm.copyToRealmOrUpdate(quotes);
                }
            });
        }
    }

    /**
     * Needs a name, which is the list's primary key for the upsert. Quotes in the list are
     * prepared first, and the upsert also writes the quotes the list references.
     */
    public void saveQuotesList(final QuotesList quotesList) {
        if (quotesList != null && quotesList.getName() != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<Quote> quotes = quotesList.getQuotes();
                    if (quotes != null) {
                        for (Quote quote : quotes) {
                            prepareQuoteForSaving(quote);
                        }
                    }
                    realm.copyToRealmOrUpdate(quotesList);
                }
            });
        }
    }

    /**
     * Replaces the whole trend radar set asynchronously. All stored entries are deleted and the
     * new ones written in the same transaction, so readers see either the old set or the new one.
     * A null or empty input leaves the stored set untouched.
     */
    public void saveTrendRadar(@Nullable List<TrendRadarEntry> trendRadarEntries) {
        if (trendRadarEntries != null && !trendRadarEntries.isEmpty()) {
            final List<TrendRadarEntry> detachedTrendRadarEntries = getDetachedObjects(trendRadarEntries);
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    realm.where(TrendRadarEntry.class).findAll().deleteAllFromRealm();
                    for (TrendRadarEntry trendRadarEntry : detachedTrendRadarEntries) {
                        prepareTrendRadarEntryForSaving(trendRadarEntry);
                    }
                    realm.copyToRealmOrUpdate(detachedTrendRadarEntries);
                }
            });
        }
    }

    /**
     * Asynchronously stores a new exchange id on the quote; a null or empty id is ignored. This
     * path does not call prepareQuoteForSaving, so the dimension values written are whatever the
     * object already holds.
     */
    public void setQuoteExchangeId(@Nullable Quote quote, @Nullable final String exchangeId) {
        if (quote != null && !TextUtils.isEmpty(exchangeId)) {
            final Quote detachedQuote = getDetachedObjects(quote);
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    detachedQuote.setExchangeId(exchangeId);
                    realm.copyToRealmOrUpdate(detachedQuote);
                }
            });
        }
    }

    /**
     * Linear scan comparing keys with equals. It returns true on the first match and false when
     * the list has no quotes.
     */
    boolean contains(@NonNull QuotesList quotesList, @NonNull Quote quote) {
        RealmList<Quote> quotes = quotesList.getQuotes();
        if (quotes != null) {
            for (Quote quoteIt : quotes) {
                if (quoteIt.getKey().equals(quote.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first quote whose key equals the given quote's key, or -1 if there
     * is none or either argument is null. For example, keys [A, B, B] searched for B give 1.
     */
    int getPosition(@Nullable RealmList<Quote> quotes, @Nullable Quote quote) {
        if (quote != null && quotes != null) {
            for (int i = 0; i < quotes.size(); i++) {
                Quote quoteIt = quotes.get(i);
                String quoteKey = quote.getKey();
                if (quoteKey.equals(quoteIt.getKey())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fills a field's stored properties before the upsert. Quote and range come from
     * FullquoteField's static helpers applied to the field, and the value, when present, is stored
     * as a string in url. The field and its range then share one id made of key, field id and
     * formatted value; key "K", field id "f1" and value "12.3" give K_f1_12.3.
     */
    private void prepareFullquoteFieldForSaving(String key, FullquoteField fullquoteField) {
        if (fullquoteField != null) {
            fullquoteField.setQuote(FullquoteField.getQuote(fullquoteField));
            fullquoteField.setRange(FullquoteField.getRange(fullquoteField));
            if (fullquoteField.getValue() != null) {
                fullquoteField.setUrl(fullquoteField.getValue().toString());
            }

            FullquoteRange range = fullquoteField.getRange();

            fullquoteField.setId(key + "_" + fullquoteField.getFieldId() + "_" + fullquoteField.getFormattedValue());
            if (range != null) {
                range.setId(key + "_" + fullquoteField.getFieldId() + "_" + fullquoteField.getFormattedValue());
            }
        }
    }

    /**
     * Sets both the colour and the size dimension values to the last change percent; a quote at
     * -1.5 gets -1.5 for both.
     */
    private void prepareQuoteForSaving(Quote quote) {
        quote.setColorDimensionValue(quote.getLastChangePercent());
        quote.setSizeDimensionValue(quote.getLastChangePercent());
    }

    /**
     * Copies the key from the entry's nested quote, so every entry saved must carry a quote.
     */
    private void prepareTrendRadarEntryForSaving(TrendRadarEntry trendRadarEntry) {
        trendRadarEntry.setKey(trendRadarEntry.getQuote().getKey());
    }

}
