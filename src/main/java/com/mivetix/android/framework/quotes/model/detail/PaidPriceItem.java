/*
 * A Realm-stored record of one trade of a quote, whose id, time, last price, volume and status are
 * all kept as strings and read or written through plain getters and setters.
 */
package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One trade of a quote: when, at what price, how many, and its status.
 */
public class PaidPriceItem extends RealmObject {

    /**
     * Realm allows one stored object per id, so the id must be set and unique among stored trades;
     * saving an object whose id is already stored fails unless the write updates existing objects.
     */
    @PrimaryKey
    private String id;
    private String time;
    private String last;
    private String volume;
    private String status;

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

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
