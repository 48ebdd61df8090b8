package com.mivetix.android.framework.charts.extension

import com.mivetix.android.framework.charts.model.indicators.SerieParameter

/**
 * creates a copy of a list of [SerieParameter]
 *
 * @return the new [SerieParameter] list
 */
fun List<SerieParameter>?.copy(): List<SerieParameter>? {
    return this?.map { it.copy() }
}

/**
 * update the copy one of the parameters of each [SerieParameter] in the list
 *
 * @param periods list of periods of the copy
 *
 * @return the new list updated
 *
 */
fun List<SerieParameter>?.withPeriods(periods: List<Int>?): List<SerieParameter>? {
    // Returns null when either list is null or the sizes differ, for example 3 series with 2
    // periods.
    if (this == null || periods == null || periods.size != this.size) return null
    return this.mapIndexed { index, mainParameter -> mainParameter.copy(periods[index]) }
}

/**
 * Two null lists are equal; a null list and a non-null list are not.
 */
fun List<*>?.listEquals(other: List<*>?): Boolean {
    if (this == null) return other == null
    if (other == null || other.size != size) return false
    // Compares element by element with ==. The size check above guarantees getOrNull never runs
    // past the end.
    return withIndex().all { (i, v) -> if (v == null) other.getOrNull(i) == null else v == other.getOrNull(i) }
}
