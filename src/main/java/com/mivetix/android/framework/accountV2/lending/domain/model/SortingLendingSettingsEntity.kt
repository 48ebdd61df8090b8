/*
 * Pairs the chosen sort direction with the directions offered for selection.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

data class SortingLendingSettingsEntity(
    val selectedSortingMethod: SortingLendingEntity,
    val sortingMethods: List<SortingLendingEntity>
)
