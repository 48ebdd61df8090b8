/*
 * The current display value together with every option offered for choosing.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

data class DisplayValueSettingsEntity(
    val selectedDisplayValue: DisplayValueEntity,
    val displayValues: List<DisplayValueEntity>,
)
