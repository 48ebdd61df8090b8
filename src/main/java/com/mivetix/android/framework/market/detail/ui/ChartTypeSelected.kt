/*
 * Forwards a picked chart type to the settings view model, packaged as a reusable callback object.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.chartsV2.settings.presentation.ChartsSettingsViewModel
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartTypeItem

internal class ChartTypeSelected(
    private val chartSettingsViewModel: ChartsSettingsViewModel
) : (ChartTypeItem) -> Unit {
    /**
     * Each call passes the chart type straight to setChartType; nothing is filtered here.
     */
    override fun invoke(chartType: ChartTypeItem) {
        chartSettingsViewModel.setChartType(chartType)
    }
}
