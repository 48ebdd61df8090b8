/*
 * Presentation copy of the display-value settings: the selected value plus the offered values.
 * Each is converted by name from the domain entity, and the entity's list order is kept.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueSettingsEntity

data class DisplayLendingValueSettingsItem(
    val selectedDisplayValue: DisplayLendingValueItem,
    val displayValues: List<DisplayLendingValueItem>,
) {
    companion object {
        /**
         * A domain constant with no same-named item makes this throw IllegalArgumentException.
         */
        fun fromEntity(entity: DisplayLendingValueSettingsEntity) = DisplayLendingValueSettingsItem(
            selectedDisplayValue = DisplayLendingValueItem.fromEntity(entity.selectedDisplayValue),
            displayValues = entity.displayValues.map { DisplayLendingValueItem.fromEntity(it) },
        )
    }
}
