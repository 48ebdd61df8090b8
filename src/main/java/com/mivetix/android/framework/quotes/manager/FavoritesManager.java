package com.mivetix.android.framework.quotes.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.model.QuotesList;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * Manager used to store favorites.
 */
public class FavoritesManager extends QuotesManager {

    /**
     * Create a new instance of {@link FavoritesManager}.
     *
     * @param realm realm instance to use in the manager.
     */
    public FavoritesManager(@NonNull final Realm realm) {
        super(realm);
    }

    /**
     * Add a quote to the favorites.
     *
     * @param quote quote to add
     */
    public void add(@Nullable final Quote quote) {
        // "local" is the key of the favorites quotes list; every method in this class uses the
        // same key.
        addQuoteToQuotesList(quote, "local");
    }

    /**
     * Get an array of favorites keys.
     * Will return an empty array instead of null array.
     * Keys will be given in the favorites order.
     *
     * @return favorites keys, an empty array if the favorites have no quotes list,
     * or the default SMI keys if there are no favorites yet
     */
    @NonNull
    public String[] getStockKeys() {
        final String[] stocks;
        final QuotesList favoriteList = getFavorites();
        // Note the two empty cases: no favorites list at all yields the default keys, while an
        // existing list with no quotes is returned as is. After removeAll the list still exists,
        // so the result is an empty array, not the defaults.
        if (favoriteList != null) {
            final RealmList<Quote> favorites = favoriteList.getQuotes();
            if (favorites == null) {
                stocks = new String[0];
            } else {
                stocks = new String[favorites.size()];
                for (int i = 0; i < favorites.size(); i++) {
                    stocks[i] = favorites.get(i).getKey();
                }
            }
        } else {
            stocks = new String[] {"smi", "$smi"};
        }
        return stocks;
    }

    /**
     * Remove a quote from the favorites.
     *
     * @param quote quote to remove.
     */
    public void remove(@Nullable final Quote quote) {
        removeQuoteFromQuotesList(quote, "local");
    }

    /**
     * Remove all favorites.
     */
    public void removeAll() {
        removeAllQuotesFromQuotesList("local");
    }

    /**
     * Replaces all elements in the favorites with the elements from the specified collection.
     *
     * @param quotes the collection to add the favorites.
     */
    public void setQuotes(@Nullable final List<Quote> quotes) {
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull final Realm realm) {
                // Runs inside the transaction, so createFavorites creates the list directly
                // instead of opening a nested one.
                final QuotesList favorites = getFavoritesOrCreate();
                final RealmList<Quote> quotesList = favorites.getQuotes();
                // Clear, then add: the list is replaced, not merged. With null quotes the
                // favorites end up empty but still exist.
                quotesList.clear();
                if (quotes != null) {
                    quotesList.addAll(quotes);
                }
            }
        });
    }

    /**
     * Swap the quote from an initial position to a new position in the favorites.
     *
     * @param initialPosition initial quote position.
     * @param newPosition     new quote position of the quote.
     */
    public void swap(final int initialPosition, final int newPosition) {
        // Negative positions are ignored; upper bounds are left to move().
        if (initialPosition >= 0 && newPosition >= 0) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull final Realm realm) {
                    final RealmList<Quote> quotes = getQuotes();
                    if (quotes != null && !quotes.isEmpty()) {
                        quotes.move(initialPosition, newPosition);
                    }
                }
            });
        }
    }

    @NonNull
    private QuotesList createFavorites() {
        final QuotesList favorites;

        final Realm realm = getRealm();
        // Realm does not allow nested transactions, so create the list directly if one is already
        // open.
        if (realm.isInTransaction()) {
            // Only reached when no list with this key exists, since getFavoritesOrCreate checks
            // first.
            favorites = realm.createObject(QuotesList.class, "local");
            // Gives a new list a non-null quotes list, so getStockKeys and setQuotes never see
            // null for it.
            favorites.setQuotes(new RealmList<Quote>());
        } else {
            // Open a transaction and create the favorites within it
            realm.beginTransaction();
            // The recursive call is now inside the transaction and takes the branch above.
            favorites = createFavorites();
            realm.commitTransaction();
        }

        return favorites;
    }

    @Nullable
    private QuotesList getFavorites() {
        return getQuotesList("local", null);
    }

    @NonNull
    private QuotesList getFavoritesOrCreate() {
        QuotesList favorites = getFavorites();
        if (favorites == null) {
            favorites = createFavorites();
        }
        return favorites;
    }

    @Nullable
    private RealmList<Quote> getQuotes() {
        QuotesList favorites = getFavorites();
        return favorites != null ? favorites.getQuotes() : null;
    }
}
