package com.mivetix.android.framework.charts.extension.dataset

import androidx.annotation.ColorInt
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry

/**
 * For each element, compare the previous reference value with the current one.
 * If the current one is bigger or equal, sign it in positive,
 * If the current one is smaller, sign it in negative
 *
 * @param mainValues the list of reference [Entry] to use for the crosscheck
 * @param positiveColor the default color of Long volume. ie: color_green
 * @param negativeColor the color to apply in case of a shorter volume. ie: color_red
 * @param retrieveValueFromEntry Gets the value from the entry object to be drawn
 */
fun <E : Entry> BarDataSet.setFinancialColors(
    mainValues: List<E>?,
    @ColorInt positiveColor: Int,
    @ColorInt negativeColor: Int,
    retrieveValueFromEntry: (E) -> Float = { it.y }
) {
    // Colors are cleared before the size check, so a mismatch returns with no colors added rather
    // than stale ones.
    this.resetColors()

    // no colors when the reference values don't match the entries
    if (mainValues == null ||
        mainValues.size != this.entryCount
    ) {
        return
    }

    // The first bar has no previous value to compare with, so it always gets positiveColor; one
    // color per entry keeps colors matched to entries by index.
    this.addColor(positiveColor)
    for (index in 1 until this.getEntryCount()) {
        val color = when {
            // Only a strict drop is negative; equal consecutive values stay positive.
            retrieveValueFromEntry(mainValues[index - 1]) > retrieveValueFromEntry(mainValues[index]) -> negativeColor
            else -> positiveColor
        }
        this.addColor(color)
    }
}

/**
 * Colors each [BarEntry] with a color, based on if the [BarEntry.getY] is positive or negative
 *
 * @param positiveColor the color for positive [BarEntry]
 * @param negativeColor the color for negative [BarEntry]
 */
fun BarDataSet.setPositiveNegativeColors(
    @ColorInt positiveColor: Int,
    @ColorInt negativeColor: Int
) {
    this.resetColors()
    for (index in 0 until this.entryCount) {
        // A y of exactly zero counts as positive.
        this.addColor(if (getEntryForIndex(index).y >= 0) positiveColor else negativeColor)
    }
}
