// Stand-in for MPAndroidChart's BarChartRenderer: draws a bar from 0 to y for each entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    private final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (IBarDataSet set : barData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    /** Half the bar width in x units. */
    protected float getBarHalfWidth(IBarDataSet dataSet) {
        return mChart.getBarData().getBarWidth() / 2f;
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float halfWidth = getBarHalfWidth(dataSet);
        float[] corners = new float[4];
        mRenderPaint.setStyle(Paint.Style.FILL);
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        // Each entry becomes one rect from 0 to its scaled y in the set's color; unlike the
        // library, this stub never draws stacked y values, bar shadows or bar borders.
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            corners[0] = e.getX() - halfWidth;
            corners[1] = e.getY() * mAnimator.getPhaseY();
            corners[2] = e.getX() + halfWidth;
            corners[3] = 0f;
            trans.pointValuesToPixel(corners);
            mBarRect.set(Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]),
                    Math.max(corners[0], corners[2]), Math.max(corners[1], corners[3]));
            // Bars narrower than a pixel would vanish.
            if (mBarRect.width() < 1f) {
                float center = mBarRect.centerX();
                mBarRect.left = center - 0.5f;
                mBarRect.right = center + 0.5f;
            }
            mRenderPaint.setColor(dataSet.getColor(i));
            c.drawRect(mBarRect, mRenderPaint);
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (IBarDataSet set : barData.getDataSets()) {
            drawEntryValues(c, set, mChart.getTransformer(set.getAxisDependency()));
        }
    }
}
