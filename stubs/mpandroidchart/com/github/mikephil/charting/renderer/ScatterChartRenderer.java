// Stand-in for MPAndroidChart's ScatterChartRenderer: draws a dot at each entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends DataRenderer {

    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null) return;
        float[] point = new float[2];
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IScatterDataSet set : scatterData.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsX(point[0])) continue;
                mRenderPaint.setColor(set.getColor(i));
                // Every shape is a filled circle whose diameter is getScatterShapeSize(); the
                // library draws the set's chosen shape, such as a square, triangle or cross.
                c.drawCircle(point[0], point[1], set.getScatterShapeSize() / 2f, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null) return;
        for (IScatterDataSet set : scatterData.getDataSets()) {
            drawEntryValues(c, set, mChart.getTransformer(set.getAxisDependency()));
        }
    }
}
