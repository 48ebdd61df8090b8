package com.mivetix.android.charts.renderable;

import com.mivetix.android.charts.CoordinateSystem;

/**
 * Renderer for the graphical representation of a chart.
 *
 * A {@link ChartRenderer} contains functions to represent a graphic in the relative coordinate
 * system ({@link Axis} contains functions to represent axis).
 *
 * The graphic is drawn through {@link Renderer#renderInBounds renderInBounds()}, which is given
 * a canvas and the bounds in which to draw.
 */
public abstract class ChartRenderer extends Renderer {

    /** The background color */
    private int backgroundColor;

    /** The coordinate system used for conversion between data and pixels */
    private final CoordinateSystem coordinateSystem;

    /**
     * The same coordinate system is shared with the axes and the view. Subclasses read data and
     * conversions from it.
     */
    public ChartRenderer(CoordinateSystem coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }

    /**
     * Defaults to 0, which as an Android color int is fully transparent.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Set the background color following the builder pattern.
     *
     * @param backgroundColor The new background color
     * @return The renderer for chaining
     */
    public ChartRenderer setBackgroundColor(int backgroundColor) {
        // Returns ChartRenderer, so subclass setters must be called before this one in a chain.
        this.backgroundColor = backgroundColor;
        return this;
    }
}
