package com.mivetix.android.charts.point;

import androidx.annotation.NonNull;

/**
 * Base class from which all points to display in a chart must inherit.
 * This class declares one field, the {@link #x timestamp}, and provides some convenience methods
 * to ease its handling.
 */
public abstract class PointAbstract implements Point {
    /** The x-coordinate of this Point. The x coordinate represents the time. */
    protected long x;

    /**
     * Retrieve the x-coordinate of this Point
     * @return The x-coordinate of this Point, representing the time.
     * @see Point#getX
     */
    @Override
    public long getX() {
        // AxisX converts this value with new Date, so it is read as milliseconds since the epoch.
        return x;
    }

    /**
     * Sets the x-coordinate of this Point
     * @param x The x-coordinate of this Point
     * @see Point#setX
     * @return This Point for chaining
     */
    @Override
    @NonNull
    public PointAbstract setX(long x) {
        // Returns PointAbstract, so calls chained after it see only PointAbstract methods.
        this.x = x;
        return this;
    }
}
