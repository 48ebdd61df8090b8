/*
 * Converts a float range from a range control into a copy of the given derivative filter with new
 * low and high indices, and passes that copy to the update callback.
 */
package com.mivetix.android.framework.search.main.ui

import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterItem

import kotlin.ranges.ClosedFloatingPointRange

internal class SearchDerivativeRangeUpdate(
    private val onFilterUpdated: (SearchDerivativeFilterItem) -> Unit,
    private val filter: SearchDerivativeFilterItem
) : (ClosedFloatingPointRange<Float>) -> Unit {
    /**
     * toInt truncates toward zero, so a range of 1.7..4.9 gives low index 1 and high index 4; each
     * call copies the filter captured at construction.
     */
    override fun invoke(range: ClosedFloatingPointRange<Float>) {
        onFilterUpdated(
            filter.copy(
                selectedLowIndex = range.start.toInt(),
                selectedHighIndex = range.endInclusive.toInt()
            )
        )
    }
}
