/*
 * Realm model of a quote's latest trades, as returned in a list by getPaidPrices of
 * QuotesServices; it groups PaidPriceItem rows under one quote key, with the time bounds held as
 * text.
 */
package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The latest trades (paid prices) of a quote, keyed by the quote key, between minTime and maxTime.
 */
public class PaidPrice extends RealmObject {

    /**
     * Realm keeps one row per primary key, so at most one trade list is stored per quote key.
     */
    @PrimaryKey
    private String key;
    private String minTime;
    private String maxTime;
    /**
     * A Realm list of PaidPriceItem rows; nothing here checks the items against minTime or
     * maxTime.
     */
    private RealmList<PaidPriceItem> paidPrices;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public RealmList<PaidPriceItem> getPaidPrices() {
        return paidPrices;
    }

    public void setPaidPrices(RealmList<PaidPriceItem> paidPrices) {
        this.paidPrices = paidPrices;
    }
}
