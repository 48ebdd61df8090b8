// Stand-in for MPAndroidChart's BarDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Bars start at 0, so 0 is always part of the value range. */
    @Override
    protected void calcMinMax(BarEntry e) {
        super.calcMinMax(e);
        if (e == null) return;
        mYMin = Math.min(mYMin, 0f);
        mYMax = Math.max(mYMax, 0f);
    }
}
