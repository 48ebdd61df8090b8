package com.mivetix.android.framework.search.main.domain.model

/**
 * One filter of a derivative search. [keys] are the values sent and [values] their labels, in the
 * same order; a range sends the keys at the two selected indices under [paramLow] and
 * [paramHigh], a single select sends one key under [param].
 */
data class SearchDerivativeFilterEntity(
    val id: String,
    val label: String,
    val param: String?,
    val paramLow: String?,
    val paramHigh: String?,
    val keys: List<String>,
    val defaultValue: String?,
    val values: List<String>,
    val selectedLowIndex: Int,
    val selectedHighIndex: Int,
    val type: SearchDerivativeFilterTypeEntity,
)
