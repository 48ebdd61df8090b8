// Stand-in for MPAndroidChart's LineChartRenderer: draws each line data set as a path, with the
// optional fill below it and circles on the points.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    protected Paint mCirclePaint;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    /** Lines are drawn into an off-screen bitmap of the chart size, which is then copied onto the canvas. */
    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) return;
        Bitmap drawBitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            drawBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
            mDrawBitmap = new WeakReference<>(drawBitmap);
            mBitmapCanvas = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) drawDataSet(mBitmapCanvas, set);
        }
        c.drawBitmap(drawBitmap, 0f, 0f, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        int count = dataSet.getEntryCount();
        if (count < 1) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            points[i * 2] = e.getX();
            points[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(points);

        Path line = new Path();
        line.moveTo(points[0], points[1]);
        // Points are always joined with straight segments; the library also draws stepped and
        // cubic or horizontal Bezier lines by the set's mode, which this stub ignores.
        for (int i = 1; i < count; i++) line.lineTo(points[i * 2], points[i * 2 + 1]);

        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        if (dataSet.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            // The fill always reaches down to the content bottom; the library closes it at the
            // line given by the set's fill formatter.
            fill.lineTo(points[(count - 1) * 2], mViewPortHandler.contentBottom());
            fill.lineTo(points[0], mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {
                int fillSave = c.save();
                c.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restoreToCount(fillSave);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor((dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff));
                c.drawPath(fill, mRenderPaint);
            }
        }
        if (dataSet.getLineWidth() > 0f) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
            mRenderPaint.setColor(dataSet.getColor());
            c.drawPath(line, mRenderPaint);
        }
        if (dataSet.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                mCirclePaint.setColor(dataSet.getCircleColor(i));
                // Circles are always solid; the library can also cut a hole in each circle, which
                // this stub never does.
                c.drawCircle(points[i * 2], points[i * 2 + 1], dataSet.getCircleRadius(), mCirclePaint);
            }
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            drawEntryValues(c, set, mChart.getTransformer(set.getAxisDependency()));
        }
    }
}
