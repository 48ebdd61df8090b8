package com.mivetix.android.charts.renderable;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.mivetix.android.charts.CoordinateSystem;

/**
 * Renderer for the price axis, showing the minimum and maximum price of the chart.
 */
public class AxisY extends Axis {
    /** The number of decimals to show, defaults to 2 **/
    private int decimalCount = 2;

    /**
     *
     * @param coordinateSystem The coordinate system in use for the chart
     */
    public AxisY(CoordinateSystem coordinateSystem) {
        super(coordinateSystem);
    }

    /**
     * Draws the background, the axis line and the minimum and maximum price labels.
     *
     * @param canvas The canvas to use for drawing
     * @param width The available width to render.
     * @param height The available height to render.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    protected void render(Canvas canvas, int width, int height) {
        // Draw background
        Paint paint = new Paint();
        paint.setColor(getBackgroundColor());
        paint.setAntiAlias(true);
        canvas.drawRect(0f, 0f, width, height, paint);

        // Draw the axis line : a vertical line of axisLineWidth drawn at axisLineWidth/2 from the axis to
        // stay within the available space
        paint.setColor(getAxisLineColor());
        paint.setStrokeWidth(getAxisLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(getAxisLineWidth() / 2, 0f, getAxisLineWidth() / 2, height, paint);

        // Set up strings for display
        CoordinateSystem coordinateSystem = getCoordinateSystem();
        double maxValue = coordinateSystem.getMaxPrice();
        double minValue = coordinateSystem.getMinPrice();

        // Uses the default locale, so the decimal separator follows it. With 2 decimals, 1234.5
        // becomes 1234.50.
        String maxString = String.format("%." + decimalCount + "f", maxValue);
        String minString = String.format("%." + decimalCount + "f", minValue);

        // Draw text rotated 90 degrees
        canvas.save();
        // After a 90-degree clockwise rotation, x runs down the view and negative y runs right, so
        // the labels read top to bottom.
        canvas.rotate(90);

        paint.setColor(getTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getTextSize());
        // Negative y puts the baseline one label spacing to the right of the axis line. The max
        // label starts at the top.
        canvas.drawText(maxString, 0, -getAxisLabelSpacing(), paint);

        float width2 = paint.measureText(minString);
        // The min label is shifted by its own width so it ends at the bottom edge.
        canvas.drawText(minString, height - width2, -getAxisLabelSpacing(), paint);

        // Restore the canvas's matrix and clip
        canvas.restore();
    }

    public void setDecimalCount(int decimalCount) {
        this.decimalCount = decimalCount;
    }
}
