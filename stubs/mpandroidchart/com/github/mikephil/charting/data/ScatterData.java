// Stand-in for MPAndroidChart's ScatterData: the data sets drawn as scatter points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends BarLineScatterCandleBubbleData<IScatterDataSet> {

    public ScatterData() {
        super();
    }

    public ScatterData(IScatterDataSet... dataSets) {
        super(dataSets);
    }

    public ScatterData(List<? extends IScatterDataSet> dataSets) {
        super(dataSets);
    }
}
