/*
 * Realm model of a structured product whose primary key is built from its own fields by buildId;
 * the constructor sets every string empty and the weight to zero, so a fresh object has no null
 * fields.
 */
package com.mivetix.android.framework.themes_trading.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class StructuredProduct extends RealmObject {
    private String currency;
    @PrimaryKey
    private String id;
    private String isin;
    private String stockExchange;
    private double weight;

    public StructuredProduct() {
        super();

        currency = "";
        id = "";
        isin = "";
        stockExchange = "";
        weight = 0.0;
    }

    /**
     * Locale.US keeps a dot as the decimal separator and %f prints six decimals: isin X, exchange
     * E, currency EUR and weight 0.5 give X_E_EUR-0.500000.
     */
    public String buildId() {
        return String.format(Locale.US, "%s_%s_%s-%f", getIsin(), getStockExchange(), getCurrency(), getWeight());
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public String getIsin() {
        return isin;
    }

    /**
     * Same three parts as buildId without the weight, e.g. X_E_EUR.
     */
    public String getKey() {
        return String.format("%s_%s_%s", getIsin(), getStockExchange(), getCurrency());
    }

    public String getStockExchange() {
        return stockExchange;
    }

    public double getWeight() {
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

    public void setStockExchange(String stockExchange) {
        this.stockExchange = stockExchange;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
