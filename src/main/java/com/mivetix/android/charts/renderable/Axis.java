package com.mivetix.android.charts.renderable;

import com.mivetix.android.charts.CoordinateSystem;

/**
 * Style shared by the chart axes: the axis line, the label text and the space between the line
 * and the labels (all sizes in pixels). Setters return this axis so they can be chained.
 */
public abstract class Axis extends ChartRenderer {

    private int axisLineColor;
    private float axisLineWidth;
    private int textColor;
    private float textSize;
    private float axisLabelSpacing;

    public Axis(CoordinateSystem coordinateSystem) {
        super(coordinateSystem);
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public Axis setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
        return this;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public Axis setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public Axis setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getAxisLabelSpacing() {
        return axisLabelSpacing;
    }

    public Axis setAxisLabelSpacing(float axisLabelSpacing) {
        this.axisLabelSpacing = axisLabelSpacing;
        return this;
    }
}
