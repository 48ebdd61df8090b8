package com.mivetix.android.framework.chartsV2.settings.presentation.model

/**
 * A setting with a fixed set of [values], of which [selectedValue] is chosen.
 */
data class ChartSettingItem<T>(
    val values: List<T>,
    val selectedValue: T,
)
