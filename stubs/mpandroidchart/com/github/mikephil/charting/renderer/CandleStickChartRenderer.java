// Stand-in for MPAndroidChart's CandleStickChartRenderer: draws the shadow (low to high) and the
// body (open to close) of each candle.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {

    protected CandleDataProvider mChart;
    private final RectF mBody = new RectF();

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    /** Half the body width in x units: one x unit less the bar space on each side. */
    protected float getCandleHalfWidth(ICandleDataSet dataSet) {
        return 0.5f - dataSet.getBarSpace();
    }

    private int colorOr(int color, ICandleDataSet dataSet, int index) {
        return color == CandleDataSet.COLOR_SKIP ? dataSet.getColor(index) : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float halfWidth = getCandleHalfWidth(dataSet);
        float[] shadow = new float[4];
        float[] body = new float[4];
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            CandleEntry e = dataSet.getEntryForIndex(i);
            float open = e.getOpen() * mAnimator.getPhaseY();
            float close = e.getClose() * mAnimator.getPhaseY();
            int candleColor;
            Paint.Style style;
            if (open > close) {
                candleColor = colorOr(dataSet.getDecreasingColor(), dataSet, i);
                style = dataSet.getDecreasingPaintStyle();
            } else if (open < close) {
                candleColor = colorOr(dataSet.getIncreasingColor(), dataSet, i);
                style = dataSet.getIncreasingPaintStyle();
            } else {
                candleColor = colorOr(dataSet.getNeutralColor(), dataSet, i);
                style = Paint.Style.STROKE;
            }

            shadow[0] = e.getX();
            shadow[1] = e.getHigh() * mAnimator.getPhaseY();
            shadow[2] = e.getX();
            shadow[3] = e.getLow() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
            mRenderPaint.setColor(dataSet.getShadowColorSameAsCandle()
                    ? candleColor : colorOr(dataSet.getShadowColor(), dataSet, i));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            body[0] = e.getX() - halfWidth;
            body[1] = close;
            body[2] = e.getX() + halfWidth;
            body[3] = open;
            trans.pointValuesToPixel(body);
            mBody.set(Math.min(body[0], body[2]), Math.min(body[1], body[3]),
                    Math.max(body[0], body[2]), Math.max(body[1], body[3]));
            mRenderPaint.setColor(candleColor);
            // The body is always drawn here; the library draws open and close ticks instead of a
            // body when the set's show-candle-bar flag is off, and this stub never reads that
            // flag.
            if (open == close) {
                c.drawLine(mBody.left, mBody.top, mBody.right, mBody.top, mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(mBody, mRenderPaint);
            }
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            drawEntryValues(c, set, mChart.getTransformer(set.getAxisDependency()));
        }
    }
}
