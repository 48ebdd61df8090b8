// Stand-in for MPAndroidChart's CombinedData: line, bar, candle, scatter and bubble data shown
// together in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private ScatterData mScatterData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    /** The sub data that are set, in the order bar, line, candle, scatter, bubble. */
    public List<BarLineScatterCandleBubbleData<?>> getAllData() {
        // MPAndroidChart's CombinedData lists line before bar and scatter before candle, so the
        // data set order from getDataSets, and any data set index built on it, can differ from the
        // library's.
        List<BarLineScatterCandleBubbleData<?>> data = new ArrayList<>();
        if (mBarData != null) data.add(mBarData);
        if (mLineData != null) data.add(mLineData);
        if (mCandleData != null) data.add(mCandleData);
        if (mScatterData != null) data.add(mScatterData);
        if (mBubbleData != null) data.add(mBubbleData);
        return data;
    }

    /** All data sets of all sub data, in the order of getAllData. */
    @Override
    public List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> getDataSets() {
        List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = new ArrayList<>();
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) sets.addAll(data.getDataSets());
        return sets;
    }

    @Override
    public void notifyDataChanged() {
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) data.notifyDataChanged();
        calcMinMax();
    }
}
