/*
 * Draws a filled line chart of closing prices. Each point's time and close price are converted to
 * pixels through the shared CoordinateSystem and joined into a line path. A second path runs from
 * the bottom-left corner through the same points to the bottom-right corner. That path clips a
 * vertical gradient fill, and the line is stroked over the fill afterwards.
 */
package com.mivetix.android.charts.renderable;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.mivetix.android.charts.CoordinateSystem;
import com.mivetix.android.charts.point.PointComposed;

import java.util.List;

public class MountainViewGraph extends ChartRenderer {

    private int lineColor;
    private int lineWidth;

    private int topColor;
    private int bottomColor;

    public MountainViewGraph(CoordinateSystem coordinateSystem) {
        super(coordinateSystem);
        // Margins live on the shared CoordinateSystem, so zeroing them replaces any margins set by
        // another renderer and lets the line reach the drawing area's edges.
        coordinateSystem.setMarginX(0);
        coordinateSystem.setMarginY(0);
    }

    @Override
    protected void render(Canvas canvas, int width, int height) {
        CoordinateSystem coordinateSystem = getCoordinateSystem();
        List<PointComposed> pointList = coordinateSystem.getPointList();

        boolean first = true;

        Path dataPath = new Path();
        Path clippingPath = new Path(); // area between the data line and the bottom edge

        for (PointComposed point : pointList) {
            int x = coordinateSystem.timeToPixels(point.getX());
            int y = coordinateSystem.priceToPixels(point.getCloseField());

            if (first) {
                first = false;
                dataPath.moveTo(x, y);
                // The clipping path starts at the bottom-left corner, so the fill also covers the
                // strip left of the first point.
                clippingPath.moveTo(0, height);
                clippingPath.lineTo(x, y);
            } else {
                dataPath.lineTo(x, y);
                clippingPath.lineTo(x, y);
            }
        }

        // Close path
        clippingPath.lineTo(width, height);
        clippingPath.close();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // First fill the area under the data line with the gradient
        canvas.save();
        paint.setStyle(Paint.Style.FILL);

        // The clip confines the full-rectangle fill below to the area under the line, and
        // save/restore keeps it from clipping the later stroke.
        canvas.clipPath(clippingPath);

        // Spanning exactly 0 to height, the gradient goes once from topColor to bottomColor and
        // never repeats inside the rectangle.
        LinearGradient topGradient = new LinearGradient(0, 0, 0, height, topColor, bottomColor, Shader.TileMode.REPEAT);

        paint.setShader(topGradient);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);

        // Now restore the canvas to remove the clipping
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        // Without clearing the shader, the stroke would be painted with the gradient instead of
        // lineColor.
        paint.setShader(null);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        canvas.drawPath(dataPath, paint);
    }

    public MountainViewGraph setLineColor(int color) {
        this.lineColor = color;
        return this;
    }

    public MountainViewGraph setLineWidth(int width) {
        this.lineWidth = width;
        return this;
    }

    public MountainViewGraph setTopColor(int topColor) {
        this.topColor = topColor;
        return this;
    }

    public MountainViewGraph setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
        return this;
    }
}
