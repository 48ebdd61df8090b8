/*
 * Lists the preset periods of the transactions filter, each with a title string resource and a
 * length in whole months.
 */
package com.mivetix.cards.presentation.model.transaction.filter

import androidx.annotation.StringRes
import com.mivetix.cards.presentation.R

/**
 * Predefined periods of the transactions filter, ending today.
 */
enum class FilterDateTypeItem(@StringRes val titleRes: Int, val months: Long) {
    ONE_MONTH(R.string.cards_transactions_filter_one_month, 1),
    THREE_MONTHS(R.string.cards_transactions_filter_three_months, 3),
    SIX_MONTHS(R.string.cards_transactions_filter_six_months, 6),
    /**
     * The year is expressed as 12 months, so any use of a period goes through months alone.
     */
    ONE_YEAR(R.string.cards_transactions_filter_one_year, 12),
}
