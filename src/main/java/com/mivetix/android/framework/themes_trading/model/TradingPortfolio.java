/*
 * Realm model of one weighted holding in a theme's portfolio. Static helpers build its key and
 * primary key from isin, stock exchange and currency, and match it to a Quote by key.
 */
package com.mivetix.android.framework.themes_trading.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.quote.Quote;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TradingPortfolio extends RealmObject {
    private String currency;
    @PrimaryKey
    private String id;
    private String isin;
    private int stockExchange;
    private float weight;

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public String getIsin() {
        return isin;
    }

    public int getStockExchange() {
        return stockExchange;
    }

    public float getWeight() {
        return weight;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setStockExchange(int stockExchange) {
        this.stockExchange = stockExchange;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Appends the weight to the key, so entries with equal key but different weight get distinct
     * IDs: isin X, exchange 7, currency USD and weight 2.5f give X_7_USD-2.5. A null entry gives
     * an empty string.
     */
    @NonNull
    public static String getId(@Nullable TradingPortfolio tradingPortfolio) {
        return tradingPortfolio == null ? "" : getKey(tradingPortfolio) + '-' + tradingPortfolio.getWeight();
    }

    @NonNull
    public static String getKey(@Nullable TradingPortfolio tradingPortfolio) {
        return tradingPortfolio == null ? "" : tradingPortfolio.getIsin() + '_' + tradingPortfolio.getStockExchange() + '_' + tradingPortfolio.getCurrency();
    }

    /**
     * Compares keys ignoring case; a null quote is never a match, and a null entry's empty key
     * matches only a quote whose key is empty.
     */
    public static boolean matches(@Nullable TradingPortfolio tradingPortfolio, @Nullable Quote quote) {
        return quote != null && getKey(tradingPortfolio).equalsIgnoreCase(quote.getKey());
    }
}
