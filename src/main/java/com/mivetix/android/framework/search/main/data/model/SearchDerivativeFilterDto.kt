/*
 * Carries one search filter as it arrives in the data layer and converts it to its domain entity;
 * the filter's type decides whether the conversion succeeds at all.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeFilterEntity

data class SearchDerivativeFilterDto(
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
    val type: SearchDerivativeFilterTypeDto?
) {
    /**
     * Returns null when type is null or has no domain counterpart, which lets callers drop such
     * filters; every other field is copied unchanged.
     */
    fun toEntity(): SearchDerivativeFilterEntity? =
        type?.toEntity()?.let {
            SearchDerivativeFilterEntity(
                id = id,
                label = label,
                param = param,
                paramLow = paramLow,
                paramHigh = paramHigh,
                keys = keys,
                defaultValue = defaultValue,
                values = values,
                selectedLowIndex = selectedLowIndex,
                selectedHighIndex = selectedHighIndex,
                type = it
            )
        }
}
