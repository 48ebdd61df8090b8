/*
 * Builds the presentation form of a sorting-settings entity, converting each domain sorting method
 * to the SortingMethodItem looked up by the same name.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import com.mivetix.android.framework.accountV2.assets.domain.model.SortingSettingsEntity

data class SortingSettingsItem(
    val canSort: Boolean,
    val selectedSortingMethod: SortingMethodItem,
    val sortingMethods: List<SortingMethodItem>,
    val displayPrice: DisplayPriceItem
) {
    companion object {

        /**
         * The display price is passed in by the caller. canSort is false when the entity lists no
         * sorting methods, even though a selected method is still converted.
         */
        fun fromEntity(
            entity: SortingSettingsEntity,
            displayPrice: DisplayPriceItem
        ) =
            SortingSettingsItem(
                canSort = entity.sortingMethods.isNotEmpty(),
                selectedSortingMethod = SortingMethodItem.valueOf(entity.selectedSortingMethod.name),
                sortingMethods = entity.sortingMethods.map { SortingMethodItem.valueOf(it.name) },
                displayPrice = displayPrice
            )
    }
}
