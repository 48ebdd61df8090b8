package com.mivetix.android.framework.charts.extension.dataset.operations

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet
import com.mivetix.android.framework.charts.chartlib.LineDataSetExtended
import kotlin.math.min

/**
 * Combines two data sets into one thanks to a minus operation.
 *
 * If the two data sets don't have the same number of elements the behavior will depends on [alignRight]:
 * * true: the end of the two sets will be aligned.
 * * false: all the additional elements of the biggest data set will just be ignored.
 *
 * The [retrieveValueFromEntry] can help getting the right values to use for this operation.
 *
 * @param other data set to substract.
 * @param retrieveValueFromEntry the function to use to retrieve a value from an [Entry].
 * @param alignRight true if two data sets don't have the same size, their right side will be aligned.
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.minus(
    other: D,
    retrieveValueFromEntry: (E) -> Float,
    alignRight: Boolean
): LineDataSet {
    // Example: sizes 5 and 3 with alignRight give firstOffset 2, so this[2..4] is paired with
    // other[0..2]. Without alignRight both start at 0 and the extra tail is dropped.
    val overlapSize = min(entryCount, other.entryCount)
    var firstOffset = 0
    var secondOffset = 0

    if (alignRight && entryCount > other.entryCount) {
        // The first line is bigger, align the right
        firstOffset = entryCount - overlapSize
    } else if (alignRight && entryCount < other.entryCount) {
        // The second line is bigger, align the right
        secondOffset = other.entryCount - overlapSize
    }

    val entries = mutableListOf<Entry>()
    // An empty set on either side gives an empty result.
    for (i in 0 until overlapSize) {
        val firstEntry = this.getEntryForIndex(i + firstOffset)
        val firstValue = retrieveValueFromEntry(firstEntry)
        val secondEntry = other.getEntryForIndex(i + secondOffset)
        val secondValue = retrieveValueFromEntry(secondEntry)
        val diff = firstValue - secondValue
        // The x always comes from this set, so when this set is the longer one the result lines up
        // with its tail.
        val entry = Entry(firstEntry.x, diff)
        entries.add(entry)
    }
    return LineDataSetExtended(entries, "")
}

/**
 * Combines two data sets into one thanks to a minus operation.
 *
 * If the two data sets don't have the same number of elements their right side will be aligned.
 *
 * @param other data set to substract.
 */
operator fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.minus(other: D): LineDataSet =
    minus(other, { e -> e.y }, true)
