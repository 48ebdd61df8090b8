/*
 * Realm model of an order book for one quote, as returned in a list by getOrderBook of
 * QuotesServices; the book holds two lists of OrderBookItem, asks and bids, next to the time, stat
 * and depth values as received.
 */
package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The order book of a quote, keyed by the quote key: its asks and bids down to depth levels.
 */
public class OrderBook extends RealmObject {

    /**
     * Realm keeps one row per primary key, so at most one order book is stored per quote key.
     */
    @PrimaryKey
    private String key;
    private String time;
    private String stat;
    private int depth;
    /**
     * Realm lists of OrderBookItem rows; each item has its own id, separate from this book's key.
     */
    private RealmList<OrderBookItem> asks;
    private RealmList<OrderBookItem> bids;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public RealmList<OrderBookItem> getAsks() {
        return asks;
    }

    public void setAsks(RealmList<OrderBookItem> asks) {
        this.asks = asks;
    }

    public RealmList<OrderBookItem> getBids() {
        return bids;
    }

    public void setBids(RealmList<OrderBookItem> bids) {
        this.bids = bids;
    }
}
