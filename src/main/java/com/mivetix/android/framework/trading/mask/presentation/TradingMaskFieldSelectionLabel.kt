/*
 * Returns an option's label text unchanged from a composable context, without resource lookup or
 * formatting.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem

private object TradingMaskFieldSelectionLabel {

    @Composable
    operator fun invoke(option: OptionItem) = option.label
}
