package com.mivetix.android.charts;

import androidx.annotation.NonNull;

import com.mivetix.android.charts.point.PointComposed;

import java.util.Collections;
import java.util.List;

/**
 * The coordinate system for the chart.
 * This class defines:
 * <ul>
 *     <li>The minimum and maximum time and price of the displayed data</li>
 *     <li>Conversion functions to convert time and price into graphic coordinates</li>
 * </ul>
 */
public class CoordinateSystem {
    /**
     * Set only through setDataPoints and null until then.
     */
    private List<PointComposed> pointList;
    private long minTime;
    private long maxTime;
    private double minPrice;
    private double maxPrice;
    private int width;
    private int height;
    private int marginX;
    private int marginY;
    private ChartType chartType;

    public CoordinateSystem(@NonNull ChartType chartType) {
        this.chartType = chartType;
    }

    /**
     * Converts a time to pixels using the chart's dimensions and displayed interval
     *
     * @param time The time to convert to pixels
     *
     * @return The time converted in pixels
     */
    public int timeToPixels(long time) {
        // Margins are removed on both sides. Example: width 172 and marginX 10 give 152 usable
        // pixels, and a time halfway between min and max maps to 76 + 10 = 86.
        int actualWidth = width - 2 * marginX;
        if (getMaxTime() == getMinTime()) {
            return actualWidth / 2 + marginX;
        }
        return (int) ((time - getMinTime()) / (double) (getMaxTime() - getMinTime()) * actualWidth + marginX);
    }

    /**
     * Converts a price to pixels using the chart's dimensions and displayed price interval
     *
     * @param price The price to convert to pixels
     * @return The price converted in pixels
     */
    public int priceToPixels(double price) {
        int actualHeight = height - 2 * marginY;
        if (getMaxPrice() == getMinPrice()) {
            return actualHeight / 2 + marginY;
        }
        // Inverted because canvas y grows downward: maxPrice maps to marginY at the top and
        // minPrice to height - marginY at the bottom.
        return (int) ((1.0 - (price - getMinPrice()) / (getMaxPrice() - getMinPrice())) * actualHeight + marginY);
    }

    /**
     * Get the minimum time displayed in the chart.
     *
     * @return The minimum time displayed in the chart
     */
    public long getMinTime() {
        return minTime;
    }

    /**
     * Get the maximum time displayed in the chart.
     *
     * @return The maximum time displayed in the chart
     */
    public long getMaxTime() {
        return maxTime;
    }

    /**
     * Get the minimum price displayed in the chart.
     *
     * @return The minimum price displayed in the chart
     */
    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Get the maximum price displayed in the chart.
     *
     * @return The maximum price displayed in the chart
     */
    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Sets the width of the coordinate system.
     * Used to compute the actual width available for rendering.
     *
     * @param width The new width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Sets the height of the coordinate system.
     * Used to compute the actual height available for rendering.
     *
     * @param height The new height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets the left and right width of the coordinate system, in pixels.
     * The margins are part of the width but are not taken into account when rendering the chart to
     * avoid cutting elements at the edge of the screen.
     *
     * @param margin The new width of the margin
     */
    public void setMarginX(int margin) {
        this.marginX = margin;
    }

    /**
     * Sets the top and bottom height of the coordinate system, in pixels.
     * The margins are part of the height but are not taken into account when rendering the chart to
     * avoid cutting elements at the edge of the screen.
     *
     * @param margin The new height of the margin
     */
    public void setMarginY(int margin) {
        this.marginY = margin;
    }

    /**
     * Sets the type of {@link ChartType} to render.
     *
     * The {@link ChartType} defines the way the chart is rendered. It is used to compute the minimum
     * and maximum values to display in the coordinate system.
     *
     * @param chartType The new {@link ChartType}
     */
    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
        // Recomputed because the type changes which fields bound the price range.
        computeMinMax();
    }

    /**
     * Replaces the data to render.
     *
     * @param pointList The new data
     */
    public void setDataPoints(List<PointComposed> pointList) {
        // The list is wrapped read-only so it cannot be changed through this class, and the bounds
        // are recomputed on every replacement.
        this.pointList = Collections.unmodifiableList(pointList);
        computeMinMax();
    }

    /**
     * The first point sets all four bounds and later points only widen them. A null or empty list
     * leaves the previous bounds unchanged.
     */
    private void computeMinMax() {
        boolean initial = true;
        if (pointList != null) {
            for (PointComposed point : pointList) {
                float low = chartType.getLowest(point);
                // Lowest and highest come from the chart type: low and high for candles, close for
                // the mountain view.
                if (initial || low < minPrice) {
                    minPrice = low;
                }

                float high = chartType.getHighest(point);
                if (initial || high > maxPrice) {
                    maxPrice = high;
                }

                // Time bounds come from x, so the points need not be sorted.
                if (initial || minTime > point.getX()) {
                    minTime = point.getX();
                }

                if (initial || maxTime < point.getX()) {
                    maxTime = point.getX();
                }

                initial = false;
            }
        }
    }

    /**
     * Gets the data that are rendered by the chart.
     *
     * @return The displayed data
     */
    public List<PointComposed> getPointList() {
        return  pointList;
    }
}
