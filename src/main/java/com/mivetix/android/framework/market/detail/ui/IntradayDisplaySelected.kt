/*
 * Forwards a chosen intraday display mode to the settings view model as a callback object.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.chartsV2.settings.presentation.ChartsSettingsViewModel
import com.mivetix.android.framework.chartsV2.settings.presentation.model.IntradayDisplayItem

internal class IntradayDisplaySelected(
    private val chartSettingsViewModel: ChartsSettingsViewModel
) : (IntradayDisplayItem) -> Unit {
    /**
     * Each selection goes straight to setIntradayDisplay, with no filtering here.
     */
    override fun invoke(intradayDisplay: IntradayDisplayItem) {
        chartSettingsViewModel.setIntradayDisplay(intradayDisplay)
    }
}
