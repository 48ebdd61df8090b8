package com.mivetix.android.framework.chartsV2.settings.presentation.model

import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem

/**
 * The frequency setting of one period: the frequencies it offers and the chosen one.
 */
data class ChartFrequencySettingItem(
    val period: PeriodItem,
    val frequencies: List<ChartFrequencyItem>,
    val selectedFrequency: ChartFrequencyItem,
)
