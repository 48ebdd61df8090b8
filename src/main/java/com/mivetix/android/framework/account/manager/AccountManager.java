/*
 * Stores a list of assets in Realm as Quote objects, merging each asset into the quote already
 * saved under the same key. saveAssets hands the work to an asynchronous transaction. Inside that
 * transaction, mapAssetsToQuotes reads the existing quotes and builds the list that is then
 * written back.
 */
package com.mivetix.android.framework.account.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.manager.DatabaseManager;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.framework.model.quote.Quote;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AccountManager extends DatabaseManager {

    public AccountManager(@NonNull Realm realm) {
        super(realm);
    }

    public void saveAssets(@Nullable final List<Asset> assets) {
        // Null or empty input starts no transaction at all.
        if (assets == null || assets.isEmpty()) {
            return;
        }

        executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Skips the write if the transaction's Realm has already been closed.
                if (!realm.isClosed()) {
                    List<Quote> quotes = mapAssetsToQuotes(realm, assets);
                    // Inserts the new quotes and updates those whose primary key already exists,
                    // in a single call.
                    realm.copyToRealmOrUpdate(quotes);
                }
            }
        });
    }

    @NonNull
    private static List<Quote> mapAssetsToQuotes(@NonNull Realm realm, @NonNull List<Asset> assets) {
        List<Quote> quotes = new ArrayList<>();
        for (Asset asset : assets) {
            // Queries the transaction's own Realm, so a found quote is managed and its setters
            // write within this transaction.
            Quote quote = realm.where(Quote.class).equalTo("key", asset.getKey()).findFirst();
            if (quote == null) {
                // Not stored yet
                quote = Quote.from(asset);
            }
            else {
                // Update only the asset fields, keeping the other stored ones
                quote.setCurrency(asset.getCurrency());
                quote.setExchangeId(asset.getExchangeId());
                quote.setIsin(asset.getIsin());
                quote.setLast(asset.getLast());
                quote.setLastChange(asset.getGain());
                quote.setLastChangePercent(asset.getGainPercent());
                quote.setSymbol(asset.getSymbol());
                quote.setTradable(asset.getTradable());
            }
            // Runs after both branches, so new and updated quotes get their dimension values the
            // same way; for an updated quote this is the gain percent just copied from the asset.
            double value = quote.getLastChangePercent();
            quote.setColorDimensionValue(value);
            quote.setReadableLastChangePercent(asset.getGainPercent());
            quote.setSizeDimensionValue(value);
            quotes.add(quote);
        }
        return quotes;
    }

}
