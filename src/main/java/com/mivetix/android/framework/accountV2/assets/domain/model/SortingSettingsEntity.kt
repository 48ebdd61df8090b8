/*
 * Pairs the sort key in effect with the list of keys offered.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

data class SortingSettingsEntity(
	val selectedSortingMethod: SortingMethodEntity,
	val sortingMethods: List<SortingMethodEntity>
)
