/*
 * Binds an indicator row to the enable-toggle callback, so a switch's Boolean is reported together
 * with that row's indicator.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem

internal class IndicatorOverlayStateChange(
    private val onStateChange: (ChartIndicatorItem, Boolean) -> Unit,
    private val item: ChartIndicatorSettingItem
) :  (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        onStateChange(item.indicator, enabled)
    }
}
