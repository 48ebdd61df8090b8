/*
 * Lists the choices for sorting assets, each with a label resource and a text alignment. As in
 * DisplayValueItem, LAST takes its label from the price item.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R

/**
 * Alignment is fixed for each constant: Start for SYMBOL, Center for CURRENCY and NONE, and End
 * for the rest.
 */
enum class SortingMethodItem(private val labelRes: Int, val textAlign: TextAlign) {
    CURRENCY(R.string.sq_currency, TextAlign.Center),
    DAILY_CHANGE(R.string.sq_daily_change, TextAlign.End),
    DAILY_CHANGE_PERCENT(R.string.sq_daily_change_percent, TextAlign.End),
    GAIN_LOSS(R.string.sq_gain_loss, TextAlign.End),
    GAIN_LOSS_PERCENT(R.string.sq_gain_loss_percent, TextAlign.End),
    LAST(R.string.sq_last, TextAlign.End),
    NONE(R.string.sq_sort_none, TextAlign.Center),
    QUANTITY(R.string.sq_quantity, TextAlign.End),
    SYMBOL(R.string.sq_sort_symbol, TextAlign.Start),
    TOTAL_VALUE(R.string.sq_total_value, TextAlign.End),
    UNIT_COST(R.string.sq_unit_cost, TextAlign.End);

    /**
     * Only LAST depends on displayPrice; every other constant returns its own labelRes.
     */
    fun getLabelRes(displayPrice: DisplayPriceItem): Int = when (this) {
        LAST -> displayPrice.labelRes
        else -> labelRes
    }
}
