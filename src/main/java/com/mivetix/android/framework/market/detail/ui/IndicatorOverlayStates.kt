package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

/*
 * Reads and writes of the states held by the indicator and overlay settings: the value being
 * typed for a parameter, the parameter being edited and the indicator that owns it.
 */

/** The value typed so far; null while nothing usable is entered. */
internal fun indicatorOverlayNewValue(newValue: MutableState<Float?>): Float? = newValue.value

internal fun setIndicatorOverlayNewValue(newValue: MutableState<Float?>, value: Float?) {
    newValue.value = value
}

internal fun setIndicatorsOverlaysParameterInEdition(
    parameterInEdition: MutableState<ChartIndicatorParameterItem?>,
    parameter: ChartIndicatorParameterItem?,
) {
    parameterInEdition.value = parameter
}

internal fun setIndicatorsOverlaysParameterIndicator(
    parameterIndicator: MutableState<ChartIndicatorItem?>,
    indicator: ChartIndicatorItem?,
) {
    parameterIndicator.value = indicator
}
