package com.mivetix.android.charts.renderable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mivetix.android.charts.CoordinateSystem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Renderer for the time axis, showing the minimum and maximum time of the chart.
 */
public class AxisX extends Axis {
    /**
     * Utility to determine the default date format for labels.
     * This field is used in the {@link DateStyle DAY date style} and is computed as follows: take
     * the default date pattern from the {@link DateFormat short instance} and remove every
     * <i>year</i> part together with a surrounding non-word character on each side.
     */
    private static final String yearlessPattern = ((SimpleDateFormat)SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)).toPattern().replaceAll("\\W?[Yy]+\\W?", "");

    /** The style to use when formatting the date for the time axis labels */
    private DateStyle dateStyle;

    /**
     *
     * @param coordinateSystem The coordinate system in use for the chart
     */
    public AxisX(CoordinateSystem coordinateSystem) {
        super(coordinateSystem);
        // HOUR is the default, so the labels show only the time of day of the first and last
        // point.
        this.dateStyle = DateStyle.HOUR;
    }

    /**
     * Draws the background, the axis line and the minimum and maximum time labels.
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

        // Draw the axis line : a line of axisLineWidth drawn at axisLineWidth/2 from the axis to stay
        // within the available space
        paint.setColor(getAxisLineColor());
        paint.setStrokeWidth(getAxisLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(0f, getAxisLineWidth() / 2f, width, getAxisLineWidth() / 2f, paint);

        CoordinateSystem coordinateSystem = getCoordinateSystem();
        long minValue = coordinateSystem.getMinTime();
        long maxValue = coordinateSystem.getMaxTime();

        // The min and max times are read as milliseconds since the epoch and formatted in the
        // default time zone.
        Date minDate = new Date(minValue);
        Date maxDate = new Date(maxValue);

        // The format objects belong to the enum constants and are created once, with the locale
        // current when the class loads. The DAY pattern drops the year and a separator next to it,
        // so M/d/yy becomes M/d.
        DateFormat dateFormat = dateStyle.format;

        String minString = dateFormat.format(minDate);
        String maxString = dateFormat.format(maxDate);

        // Draw left axis text
        paint.setColor(getTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getTextSize());

        Rect bounds = new Rect();
        paint.getTextBounds(minString, 0, minString.length(), bounds);
        // The baseline is placed one text height plus the label spacing below the top, so the
        // label sits under the axis line.
        canvas.drawText(minString, 0, bounds.height() + getAxisLabelSpacing(), paint);

        // Draw right axis text
        bounds = new Rect();
        paint.getTextBounds(maxString, 0, maxString.length(), bounds);
        // Right-aligned by subtracting the measured text width, so the last time ends at the right
        // edge.
        canvas.drawText(maxString, width - bounds.width(), bounds.height() + getAxisLabelSpacing(), paint);
    }

    public void setDateStyle(DateStyle dateStyle) {
        this.dateStyle = dateStyle;
    }

    /**
     * Used to switch the date format used by the X axis time labels
     */
    private enum DateStyle {
        /**
         * Will use the short time pattern of the default locale
         */
        @SuppressWarnings("ImmutableEnumChecker")
        HOUR(SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)),
        /**
         * Will use the short date pattern without <i>year</i>: <i>mm/dd</i> or <i>dd.mm</i>
         */
        DAY(new SimpleDateFormat(yearlessPattern));

        /**
         * The format to use for this date style
         */
        public final DateFormat format;

        /**
         * Constructs a date style using the given format
         * @param format The format to use for the date style
         */
        DateStyle(DateFormat format) {
            this.format = format;
        }
    }
}
