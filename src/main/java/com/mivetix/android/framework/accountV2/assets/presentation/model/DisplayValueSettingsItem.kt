/*
 * Builds UI settings state from a domain settings entity by matching its enum values by name, then
 * pairs them with a price item supplied by the caller.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueSettingsEntity

data class DisplayValueSettingsItem(
    val showFilters: Boolean,
    val selectedDisplayValue: DisplayValueItem,
    val displayValues: List<DisplayValueItem>,
    val displayPrice: DisplayPriceItem,
) {
    companion object {
        /**
         * valueOf matches by constant name, so a name missing from DisplayValueItem throws
         * IllegalArgumentException; an empty displayValues list gives showFilters false.
         */
        fun fromEntity(entity: DisplayValueSettingsEntity, displayPrice: DisplayPriceItem): DisplayValueSettingsItem = DisplayValueSettingsItem(
            showFilters = entity.displayValues.isNotEmpty(),
            selectedDisplayValue = DisplayValueItem.valueOf(entity.selectedDisplayValue.name),
            displayValues = entity.displayValues.map { DisplayValueItem.valueOf(it.name) },
            displayPrice = displayPrice,
        )
    }
}
