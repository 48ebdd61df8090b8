// Stand-in for MPAndroidChart's ILineScatterCandleRadarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * The library interface also declares highlight-indicator switches and a dash-effect getter.
 */
public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {

    float getHighlightLineWidth();
}
