package com.mivetix.android.charts.point;

/**
 * A chart point at a time x (milliseconds since the epoch).
 */
public interface Point {

    long getX();

    Point setX(long x);
}
