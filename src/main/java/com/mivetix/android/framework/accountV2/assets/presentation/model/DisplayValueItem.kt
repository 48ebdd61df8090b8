/*
 * Lists the values an asset row can show, each tied to a string resource used as its label.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import com.mivetix.android.framework.R

enum class DisplayValueItem(private val labelRes: Int) {
    DAILY_CHANGE(R.string.sq_daily_change),
    DAILY_CHANGE_PERCENT(R.string.sq_daily_change_percent),
    LAST(R.string.sq_last),
    TOTAL_VALUE(R.string.sq_total_value),
    UNIT_COST(R.string.sq_unit_cost);

    /**
     * LAST has no fixed label of its own, so its label comes from the passed price item instead of
     * labelRes.
     */
    fun getLabelRes(displayPrice: DisplayPriceItem): Int = when (this) {
        LAST -> displayPrice.labelRes
        else -> labelRes
    }
}
