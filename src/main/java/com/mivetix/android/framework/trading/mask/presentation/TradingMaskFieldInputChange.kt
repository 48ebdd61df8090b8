/*
 * Binds a text handler to one field, yielding a single-argument callback that returns whatever
 * text the handler returns.
 */
package com.mivetix.android.framework.trading.mask.presentation

import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem

internal class TradingMaskFieldInputChange(
    private val onInputChange: (TradingMaskFieldItem.Field.Input, String) -> String,
    private val field: TradingMaskFieldItem,
) : (String) -> String {

    /**
     * Throws ClassCastException unless the field is an Input.
     */
    override fun invoke(text: String) =
        onInputChange(field as TradingMaskFieldItem.Field.Input, text)
}
