/*
 * Presentation model for one derivative search filter, built from its domain entity and turned
 * into request parameter pairs. fromEntity copies the entity fields and maps its type, leaving the
 * mutable currentKey null so a later selection can override defaultValue in toResultMap.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeFilterEntity

data class SearchDerivativeFilterItem(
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
    var currentKey: String? = null,
    val type: SearchDerivativeFilterTypeItem
) {
    /**
     * A range filter yields low and high keys found by the selected indexes, e.g. keys [a, b, c]
     * with indexes 0 and 2 give paramLow to a and paramHigh to c; an index outside keys throws.
     */
    fun toResultMap(): List<Pair<String, String>> =
        when (type) {
            SearchDerivativeFilterTypeItem.DISCRETE_RANGE -> {
                if (paramLow != null && paramHigh != null) {
                    listOf(
                        paramLow to keys[selectedLowIndex],
                        paramHigh to keys[selectedHighIndex]
                    )
                } else {
                    emptyList()
                }
            }
            SearchDerivativeFilterTypeItem.SINGLE_SELECT -> {
                // One pair only when param is set and a value exists, with currentKey taking
                // precedence over defaultValue.
                if (param != null && (defaultValue != null || currentKey != null)) {
                    listOf(param to (currentKey ?: defaultValue ?: ""))
                } else {
                    emptyList()
                }
            }
        }

    companion object {
        fun fromEntity(entity: SearchDerivativeFilterEntity): SearchDerivativeFilterItem {
            return SearchDerivativeFilterItem(
                id = entity.id,
                label = entity.label,
                param = entity.param,
                paramLow = entity.paramLow,
                paramHigh = entity.paramHigh,
                keys = entity.keys,
                defaultValue = entity.defaultValue,
                values = entity.values,
                selectedLowIndex = entity.selectedLowIndex,
                selectedHighIndex = entity.selectedHighIndex,
                type = SearchDerivativeFilterTypeItem.fromEntity(entity.type)
            )
        }
    }
}
