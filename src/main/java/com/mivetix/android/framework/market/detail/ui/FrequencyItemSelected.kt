/*
 * Adapts a dropdown's one-argument selection callback to the two-argument frequency change
 * callback by supplying the period of the row it was built for.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencySettingItem

internal class FrequencyItemSelected(
    private val onFrequencyChange: (PeriodItem, ChartFrequencyItem) -> Unit,
    private val frequenciesSetting: ChartFrequencySettingItem
) : (ChartFrequencyItem) -> Unit {
    override fun invoke(frequency: ChartFrequencyItem) {
        // For a row with period P, selecting frequency F calls onFrequencyChange(P, F).
        onFrequencyChange(frequenciesSetting.period, frequency)
    }
}
