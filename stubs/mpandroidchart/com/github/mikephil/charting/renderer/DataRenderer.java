// Stand-in for MPAndroidChart's DataRenderer: base of the renderers that draw data sets, with the
// shared paints and the drawing of value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library's DataRenderer, where initBuffers, drawHighlighted and drawExtras are
 * abstract, this stub gives initBuffers an empty body and has no highlight or extras drawing, so
 * none of these renderers draws with mHighlightPaint.
 */
public abstract class DataRenderer extends Renderer {

    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /** Called when the data changed, before the next draw. */
    public void initBuffers() {
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /** Writes the formatted y value above each visible entry of a data set that shows values. */
    protected void drawEntryValues(Canvas c, IDataSet<? extends Entry> dataSet, Transformer transformer) {
        if (!dataSet.isVisible() || !dataSet.isDrawValuesEnabled() || dataSet.getValueTextSize() <= 0f) return;
        mValuePaint.setTextSize(dataSet.getValueTextSize());
        mValuePaint.setColor(dataSet.getValueTextColor());
        float[] point = new float[2];
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            point[0] = entry.getX();
            point[1] = entry.getY();
            transformer.pointValuesToPixel(point);
            if (!mViewPortHandler.isInBoundsX(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) continue;
            String text = dataSet.getValueFormatter() != null
                    ? dataSet.getValueFormatter().getFormattedValue(entry.getY())
                    : String.valueOf(entry.getY());
            c.drawText(text, point[0], point[1] - Utils.convertDpToPixel(4f), mValuePaint);
        }
    }
}
