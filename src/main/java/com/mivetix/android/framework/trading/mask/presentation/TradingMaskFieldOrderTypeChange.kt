/*
 * Binds an order type field to a selection handler, giving a callback that only needs the chosen
 * option.
 */
package com.mivetix.android.framework.trading.mask.presentation

import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem

internal class TradingMaskFieldOrderTypeChange(
    private val onOrderTypeChange: (TradingMaskFieldItem.Field.Selection, OptionItem) -> Unit,
    private val field: TradingMaskFieldItem,
) : (OptionItem) -> Unit {

    override fun invoke(option: OptionItem) {
        // The cast throws unless the field is an OrderTypeSelector; it is converted to a Selection
        // on every call.
        onOrderTypeChange((field as TradingMaskFieldItem.OrderTypeSelector).toSelection(), option)
    }
}
