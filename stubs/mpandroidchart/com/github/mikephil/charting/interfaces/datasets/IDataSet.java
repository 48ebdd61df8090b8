// Stand-in for MPAndroidChart's IDataSet: read access to a data set's entries and style.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** Index of the entry whose x is closest to the given x, or -1 when empty. */
    int getEntryIndex(float x);

    String getLabel();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    int getValueTextColor();

    ValueFormatter getValueFormatter();
}
