/*
 * Gives each screen a title string resource for the toolbar; some entries share a resource, such
 * as both payment details screens using the statuses title.
 */
package com.mivetix.payments.presentation.ui.screen.base

import androidx.annotation.StringRes
import com.mivetix.payments.presentation.R

internal enum class ScreenTitle(
    @StringRes val titleStringRes: Int
) {
    PAYMENT_LIST(R.string.payments_list_screen_title),
    BENEFICIARY_ADDRESS(R.string.payments_beneficiary_address_screen_title),
    CUSTOMER_CARE(R.string.payments_list_screen_title),
    EXISTING_PAYMENT_DETAILS(R.string.payments_details_statuses_title),
    PAYMENT_DETAILS(R.string.payments_details_statuses_title),
    PAYMENT_REVIEW(R.string.payments_review_title)
}
