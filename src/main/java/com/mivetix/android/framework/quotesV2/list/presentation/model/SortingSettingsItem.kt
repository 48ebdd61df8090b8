package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.quotesV2.list.domain.model.SortingSettingsEntity

/**
 * The sort menu of a list: shown when [canSort], with its methods and the selected one.
 */
data class SortingSettingsItem(
    val canSort: Boolean,
    val selectedSortingMethod: SortingMethodItem,
    val sortingMethods: List<SortingMethodItem>,
) {
    companion object {
        /** A list offering no method other than NONE cannot be sorted. */
        fun fromEntity(entity: SortingSettingsEntity) = SortingSettingsItem(
            canSort = entity.methods.any { it != com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity.NONE },
            selectedSortingMethod = SortingMethodItem.fromEntity(entity.method),
            sortingMethods = entity.methods.map(SortingMethodItem::fromEntity),
        )
    }
}
