/*
 * Maps an order type item to the text of its label string resource, resolved during composition.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.tradingV2.mask.presentation.model.OrderTypeItem

internal val OrderTypePickerLabel: @Composable (OrderTypeItem) -> String = {
    stringResource(it.labelRes)
}
