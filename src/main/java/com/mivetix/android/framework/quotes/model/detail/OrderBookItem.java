/*
 * Realm model of one order book level; every value, including size, count and market price, is
 * held as text exactly as received, so any numeric use needs parsing by the caller.
 */
package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One level of an order book side: the price, the size offered and the number of orders.
 */
public class OrderBookItem extends RealmObject {

    /**
     * Primary key over the whole OrderBookItem table, so items of every book's asks and bids share
     * one id space and an item with the same id is the same row.
     */
    @PrimaryKey
    private String id;
    /**
     * Text as received; nothing here parses it into a date.
     */
    private String time;
    private String size;
    private String value;
    private String count;
    private String marketPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
}
