package com.mivetix.android.framework.charts.extension

import com.mivetix.android.framework.charts.model.time.TimeRange
import com.mivetix.android.framework.charts.model.time.TimeRanges

/**
 * Transform a [LongArray] into a [TimeRanges] object.
 *
 * We expect the number of elements of [LongArray] to be even.
 */
fun LongArray.toTimeRanges(): TimeRanges {
    require(this.size % 2 == 0) {
        "The number of elements must be even, got ${this.contentToString()}"
    }

    // Pairs consecutive elements, so [1, 5, 8, 9] gives ranges 1 to 5 and 8 to 9, and an empty
    // array gives none.
    return TimeRanges(
        (this.indices step 2)
            .map { index ->
                TimeRange(from = this[index], to = this[index + 1])
            }
    )
}
