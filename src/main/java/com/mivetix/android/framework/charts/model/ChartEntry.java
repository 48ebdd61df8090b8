/*
 * Persists one price bar (open, high, low, close, volume and a time value) as a Realm object keyed
 * by a string id, with plain getters and setters and no checks on the values.
 */
package com.mivetix.android.framework.charts.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChartEntry extends RealmObject {

    /**
     * The primary key defaults to an empty string, so each entry must get its own id before it is
     * stored, because Realm rejects two objects with the same primary key.
     */
    @PrimaryKey
    private String id = "";

    private float open;
    private float high;
    private float low;
    private float close;
    private float volume;
    private long time;

    public float getClose() {
        return close;
    }

    public float getHigh() {
        return high;
    }

    public String getId() {
        return id;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public long getTime() {
        return time;
    }

    public float getVolume() {
        return volume;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
