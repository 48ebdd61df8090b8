package com.mivetix.android.charts;

import com.mivetix.android.charts.point.PointComposed;

/**
 * Chart view type.
 *
 * Used to modify the way the chart is rendered.
 */
public enum ChartType {
    /**
     * The chart is rendered as candle sticks.
     */
    CANDLE_STICKS,

    /**
     * The chart is rendered as a mountain view.
     */
    MOUNTAIN_VIEW;

    /**
     * Extract the highest value of a {@link PointComposed} for the {@link CoordinateSystem} to
     * compute minimum and maximum values.
     *
     * @param point The extracted {@link PointComposed}
     * @return The highest price of the point
     */
    public float getHighest(PointComposed point) {
        // Both constants are handled, so the zero default is never returned.
        float high = 0;
        switch (this) {
            case CANDLE_STICKS:
                high = point.getHighField();
                break;
            // Only the close line is drawn in this mode, so the close alone sets the price range.
            case MOUNTAIN_VIEW:
                high = point.getCloseField();
                break;
        }

        return high;
    }

    /**
     * Extract the lowest value of a {@link PointComposed} for the {@link CoordinateSystem} to
     * compute minimum and maximum values.
     *
     * @param point The extracted {@link PointComposed}
     * @return The lowest price of the point
     */
    public float getLowest(PointComposed point) {
        float low = 0;
        switch (this) {
            case CANDLE_STICKS:
                low = point.getLowField();
                break;
            case MOUNTAIN_VIEW:
                low = point.getCloseField();
                break;
        }

        return low;
    }

    /**
     * Cycles through the constants in declaration order, and the last wraps to the first:
     * MOUNTAIN_VIEW.next() is CANDLE_STICKS.
     */
    public ChartType next() {
        return ChartType.values()[(this.ordinal() + 1) % ChartType.values().length];
    }
}
