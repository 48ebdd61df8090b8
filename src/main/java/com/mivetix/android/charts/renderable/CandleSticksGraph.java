package com.mivetix.android.charts.renderable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;

import com.mivetix.android.R;
import com.mivetix.android.charts.CoordinateSystem;
import com.mivetix.android.charts.point.PointComposed;

import java.util.List;

/**
 * Graph implementation for candlestick type charts.
 */
public class CandleSticksGraph extends ChartRenderer {

    /** The width in pixels of each candle stick */
    private int candleStickWidth;

    /** The width in pixels of the bar between the high and the low */
    private int highLowBarWidth;

    /** The color to use when the price is up */
    private int upColor;

    /** The color to use when the price is stable */
    private int stableColor;

    /** The color to use when the price is down */
    private int downColor;

    /** The color to use for the high low bar */
    private int highLowBarColor;

    /**
     * Instantiates a new candlestick graph.
     *
     * @param context To load resources
     * @param coordinateSystem The coordinate system to use for the chart
     */
    public CandleSticksGraph(Context context, CoordinateSystem coordinateSystem) {
        // Margins are written to the shared coordinate system, so they stay in effect until
        // another renderer changes them.
        super(coordinateSystem);
        // Candles are drawn centered on their point, so leave a margin for the edge candles
        // to stay inside the drawing area
        coordinateSystem.setMarginX(10);
        coordinateSystem.setMarginY(10);

        // Load colors and dimensions
        candleStickWidth = context.getResources().getDimensionPixelSize(R.dimen.candlestick_width);

        upColor = ContextCompat.getColor(context, R.color.price_up);
        stableColor = ContextCompat.getColor(context, R.color.price_stable);
        downColor = ContextCompat.getColor(context, R.color.price_down);

        highLowBarWidth = context.getResources().getDimensionPixelSize(R.dimen.high_low_bar_width);
        // The bar defaults to white. WearChartView sets its own bar color after construction.
        highLowBarColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Draws a single candle stick on the given canvas.
     *
     * @param canvas The canvas on which to draw
     * @param point The data point to display into a candle stick
     */
    private void drawCandleStick(Canvas canvas, PointComposed point) {
        CoordinateSystem coordinateSystem = getCoordinateSystem();

        Paint paint = new Paint();
        paint.setColor(highLowBarColor);
        paint.setStrokeWidth(highLowBarWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Draw high low bar
        int timeInPixels = coordinateSystem.timeToPixels(point.getX());
        // The bar runs vertically at the point's time, from high to low price. The higher price
        // gives the smaller y.
        canvas.drawLine(timeInPixels,
                            coordinateSystem.priceToPixels(point.getHighField()),
                            timeInPixels,
                            coordinateSystem.priceToPixels(point.getLowField()),
                            paint);

        // Price open and close, used to draw the rectangle for the candle stick
        int openPriceInPixels = coordinateSystem.priceToPixels(point.getOpenField());
        int closePriceInPixels = coordinateSystem.priceToPixels(point.getCloseField());

        // Compared in pixels, so a price change smaller than one pixel also draws a flat line.
        // Example: open 10.00 and close 10.01 on a range where one pixel covers 0.02.
        if (openPriceInPixels == closePriceInPixels) {
            // Draw a flat line if the price did not change
            paint.setColor(highLowBarColor);
            paint.setStyle(Paint.Style.FILL);
            // The flat line is exactly candleStickWidth wide and centered on the time.
            canvas.drawLine((timeInPixels - candleStickWidth / 2f), openPriceInPixels,
                                (candleStickWidth / 2f + timeInPixels), openPriceInPixels,
                                paint);
        } else {
            // We choose to draw the candle stick with its origin in time and price at the top left
            // Top and bottom depend of the current price evolution
            int candleStickColor;
            Rect candleStickRectangle;

            // A higher price maps to a smaller y, so the open is the top edge when the price fell
            // and the close is the top edge when it rose. Rect needs top above bottom.
            if (point.getOpenField() > point.getCloseField()) {
                // The price went down
                candleStickColor = downColor;
                // Integer halving: a width of 7 gives 3 pixels on each side and a 6-pixel body.
                candleStickRectangle = new Rect(timeInPixels - candleStickWidth / 2, openPriceInPixels,
                                                    candleStickWidth / 2 + timeInPixels, closePriceInPixels);
            } else {
                // The price went up
                candleStickColor = upColor;
                candleStickRectangle = new Rect(timeInPixels - candleStickWidth / 2, closePriceInPixels,
                                                    candleStickWidth / 2 + timeInPixels, openPriceInPixels);
            }

            // Fill the candle stick, then draw its outline with the high low bar color
            paint.setColor(candleStickColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(candleStickRectangle, paint);

            paint.setColor(highLowBarColor);
            paint.setStyle(Paint.Style.STROKE);
            // The outline is drawn after the fill so the fill does not cover it.
            canvas.drawRect(candleStickRectangle, paint);
        }
    }

    /**
     * Modify the candle stick width following the builder pattern.
     *
     * @param candleStickWidth The width in pixels for the drawn candle stick
     * @return The renderer for chaining
     */
    public CandleSticksGraph setCandleStickWidth(int candleStickWidth) {
        // Only read while drawing, so a change applies on the next render.
        this.candleStickWidth = candleStickWidth;
        return this;
    }

    /**
     * Changes the color to use for down price change following the builder pattern.
     *
     * @param downColor The color for down price change
     * @return The renderer for chaining
     */
    public CandleSticksGraph setDownColor(int downColor) {
        this.downColor = downColor;
        return this;
    }

    /**
     * Changes the color to use for stable price change following the builder pattern.
     *
     * @param stableColor The color to use for stable price change
     * @return The renderer for chaining
     */
    public CandleSticksGraph setStableColor(int stableColor) {
        this.stableColor = stableColor;
        return this;
    }

    /**
     * Changes the color to use for up price change following the builder pattern.
     *
     * @param upColor The color to use for up price change
     * @return The renderer for chaining
     */
    public CandleSticksGraph setUpColor(int upColor) {
        this.upColor = upColor;
        return this;
    }

    /**
     * Change the color for the bar between the high and low following the builder pattern.
     *
     * @param highLowBarColor The color of the bar
     * @return The renderer for chaining
     */
    public CandleSticksGraph setHighLowBarColor(int highLowBarColor) {
        // Used for the high-low bar, the candle outline and the flat line drawn for unchanged
        // prices.
        this.highLowBarColor = highLowBarColor;
        return this;
    }

    /**
     * Modify the width of the bar between the high and the low following the builder pattern.
     *
     * @param highLowBarWidth The width in pixels of the bar
     * @return The renderer for chaining
     */
    public CandleSticksGraph setHighLowBarWidth(int highLowBarWidth) {
        this.highLowBarWidth = highLowBarWidth;
        return this;
    }

    /**
     * Performs the rendering of the entire chart on the given canvas using the given bounds.
     *
     * This implementation draw a candle stick for each data point, in the order of the points in
     * the data
     *
     * @param canvas The canvas on which to draw
     * @param width The width of the drawing bounds
     * @param height The height of the drawing bounds
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    protected void render(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setColor(getBackgroundColor());
        // The background fills the whole bounds, including the margins.
        canvas.drawRect(0f, 0f, width, height, paint);
        // Points are read from the coordinate system, not from the view. Later points are drawn
        // over earlier ones.
        List<PointComposed> pointList = getCoordinateSystem().getPointList();

        for (PointComposed point : pointList) {
            // Draw the candle stick for the given point
            drawCandleStick(canvas, point);
        }
    }
}
