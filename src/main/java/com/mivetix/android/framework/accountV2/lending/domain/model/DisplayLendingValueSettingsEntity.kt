/*
 * Pairs the currently chosen display value with the list of values offered for choosing.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

data class DisplayLendingValueSettingsEntity(
    val selectedDisplayValue: DisplayLendingValueEntity,
    val displayValues: List<DisplayLendingValueEntity>
)
