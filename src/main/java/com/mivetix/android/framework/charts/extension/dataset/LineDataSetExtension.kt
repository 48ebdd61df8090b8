package com.mivetix.android.framework.charts.extension.dataset

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineDataSet

/**
 * Transform a [LineDataSet] to a [BarDataSet].
 * Each entry will call [BarEntry] with the original Y value.
 */
fun LineDataSet.toBarDataSet(): BarDataSet {
    // Only x and y are carried over, and the new set gets an empty label.
    val barEntries = (0 until this.entryCount).map { this.getEntryForIndex(it) }.map { entry -> BarEntry(entry.x, entry.y) }
    return BarDataSet(barEntries, "")
}
