package com.mivetix.android.framework.charts.chartlib

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.mivetix.android.framework.charts.model.chart.EntryParameter

/**
 * A [LineDataSet] whose entries can opt out of the highlight marker with
 * EntryParameter(showMarker = false), e.g. the invisible point that stretches an intraday chart.
 */
open class LineDataSetExtended(yVals: List<Entry>, label: String) : LineDataSet(yVals, label) {

    override fun getEntryIndex(x: Float): Int {
        val index = super.getEntryIndex(x)
        val parameter = if (index >= 0) getEntryForIndex(index).data as? EntryParameter else null
        return if (parameter?.showMarker == false) NO_ENTRY else index
    }

    private companion object {
        const val NO_ENTRY = -1
    }
}
