package com.mivetix.android.charts.point;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A point holding the open, high, low and close prices and the volume at a given time.
 */
@SuppressWarnings("unused")
public class PointComposed extends PointAbstract implements Serializable {
    /**
     * Default constructor
     */
    public PointComposed() {
    }

    /**
     * Constructor setting the {@link #x} field.
     * @param x The x-coordinate of this Point representing the time the price are valid for
     */
    public PointComposed(long x) {
        // Only the time is set here. All prices and the volume stay at zero until their setters
        // are called.
        this.x = x;
    }
    /** The price open at the time {@link #x}. */
    private float open;

    /** The highest price at the time {@link #x}. */
    private float high;

    /** The lowest price at the time {@link #x}. */
    private float low;

    /** The closing price at the time {@link #x}. */
    private float close;

    /** The quantity of assets exchanged during this x interval */
    private float volume;

    /**
     * Values are stored as given. Nothing here enforces low <= open, close <= high.
     */
    public float getCloseField() {
        return close;
    }

    public float getHighField() {
        return high;
    }

    public float getLowField() {
        return low;
    }

    public float getOpenField() {
        return open;
    }

    public float getVolumeField() {
        return volume;
    }

    /**
     * Setters return this PointComposed so they chain, as in new
     * PointComposed(t).setOpenField(o).setCloseField(c).
     */
    @NonNull
    public PointComposed setCloseField(float close) {
        this.close = close;
        return this;
    }

    @NonNull
    public PointComposed setHighField(float high) {
        this.high = high;
        return this;
    }

    @NonNull
    public PointComposed setLowField(float low) {
        this.low = low;
        return this;
    }

    @NonNull
    public PointComposed setOpenField(float open) {
        this.open = open;
        return this;
    }

    @NonNull
    public PointComposed setVolumeField(float volume) {
        this.volume = volume;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return getClass().getName() + ": { x: " + x + ", close: " + close + ", high: " + high + ", low: " + low + ", open: " + open + ", volume: " + volume + " }";
    }
}
