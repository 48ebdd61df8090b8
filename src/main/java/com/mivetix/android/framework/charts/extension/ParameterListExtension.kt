package com.mivetix.android.framework.charts.extension

import com.mivetix.android.framework.charts.model.indicators.MainParameter
import com.mivetix.android.framework.charts.model.realm.RealmFloat
import com.mivetix.android.framework.charts.model.realm.RealmInt

/**
 * creates a copy of a list of [MainParameter]
 *
 * @return the new [MainParameter] list
 */
fun List<MainParameter>?.copy(): List<MainParameter>? {
    // Each element is copied with its own copy(); a null list stays null.
    return this?.map { it.copy() }
}

/**
 * update the copy one of the parameters of each [MainParameter] in the list
 *
 * @param params list of values for the copy
 *
 * @return the new list updated
 */
fun List<MainParameter>?.withParameters(params: List<Float>?): List<MainParameter>? {
    // A null or mismatched-size input yields null rather than a partial list; two empty lists
    // yield an empty list.
    if (this == null || params == null || params.size != this.size) return null
    // Values are paired by position, so params[0] goes to the first parameter.
    return this.mapIndexed { index, mainParameter -> mainParameter.copy(params[index]) }
}

/**
 * Unwraps the stored values; a null list passes through as null.
 */
fun List<RealmInt>?.toIntPrimitiveList(): List<Int>? {
    return this?.map { it.value }
}

fun List<RealmFloat>?.toFloatPrimitiveList(): List<Float>? {
    return this?.map { it.value }
}
