/*
 * Confirms an edited indicator parameter by reporting its pending value, then closing the overlay.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

internal class IndicatorOverlayConfirm(
    private val onConfirmNewValue: (ChartIndicatorParameterItem, Float) -> Unit,
    private val parameter: ChartIndicatorParameterItem,
    private val onDismiss: () -> Unit,
    private val newValue: MutableState<Float?>
) : () -> Unit {
    override fun invoke() {
        // checkNotNull throws IllegalStateException when no pending value is set, so confirming
        // needs a value first.
        onConfirmNewValue(parameter, checkNotNull(indicatorOverlayNewValue(newValue)))
        // Skipped if the check above throws.
        onDismiss()
    }
}
