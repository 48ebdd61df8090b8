// Stand-in for MPAndroidChart's IBubbleDataSet: a bubble is drawn at each entry, sized by getMaxSize.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBubbleDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    float getMaxSize();
}
