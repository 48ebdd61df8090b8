/*
 * Preset date ranges offered by the payment list filter, each paired with the string resource that
 * labels it.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.model

import androidx.annotation.StringRes
import com.mivetix.payments.presentation.R

/**
 * Entry names are written to a parcel and read back with valueOf, so renaming an entry breaks
 * restoring a saved filter item.
 */
enum class FilterDateTypeItem(@StringRes val stringRes: Int) {
    ONE_MONTH(R.string.payments_list_screen_filter_duration_thirty_days),
    THREE_MONTHS(R.string.payments_list_screen_filter_duration_three_months),
    SIX_MONTHS(R.string.payments_list_screen_filter_duration_six_months),
    ONE_YEAR(R.string.payments_list_screen_filter_duration_last_year)
}
