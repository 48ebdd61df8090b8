package com.mivetix.android.framework.chartsV2.settings.presentation.model

/**
 * One indicator in the settings: whether it is the active one, and its parameters.
 */
data class ChartIndicatorSettingItem(
    val indicator: ChartIndicatorItem,
    val isActive: Boolean,
    val parameters: List<ChartIndicatorParameterItem>,
)
