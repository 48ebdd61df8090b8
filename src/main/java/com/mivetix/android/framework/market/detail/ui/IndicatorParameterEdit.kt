/*
 * Marks a parameter as under edit by recording the parameter and its owning indicator in two
 * shared Compose states.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem

internal class IndicatorParameterEdit(
    private val item: ChartIndicatorSettingItem,
    private val parameterInEdition: MutableState<ChartIndicatorParameterItem?>,
    private val parameterIndicator: MutableState<ChartIndicatorItem?>
) : (ChartIndicatorParameterItem) -> Unit {
    override fun invoke(parameter: ChartIndicatorParameterItem) {
        // Each call writes both states, and the indicator comes from the bound item rather than
        // the parameter, so each indicator row needs its own instance.
        setIndicatorsOverlaysParameterInEdition(parameterInEdition, parameter)
        setIndicatorsOverlaysParameterIndicator(parameterIndicator, item.indicator)
    }
}
