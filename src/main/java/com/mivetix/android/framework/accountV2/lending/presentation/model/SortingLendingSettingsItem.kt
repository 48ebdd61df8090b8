/*
 * Holds the lending sort settings for the UI: the selected direction and the list of directions
 * offered.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingSettingsEntity

data class SortingLendingSettingsItem(
    val selectedSortingMethod: SortingLendingItem,
    val sortingMethods: List<SortingLendingItem>,
) {

    companion object {

        /**
         * Each entry converts by name, and the list keeps its order and any duplicates.
         */
        fun fromEntity(entity: SortingLendingSettingsEntity): SortingLendingSettingsItem = SortingLendingSettingsItem(
            selectedSortingMethod = SortingLendingItem.fromEntity(entity.selectedSortingMethod),
            sortingMethods = entity.sortingMethods.map(SortingLendingItem::fromEntity),
        )
    }
}
