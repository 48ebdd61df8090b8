/*
 * Maps each status of an existing payment to the Android resources used to show it as a coloured
 * badge with a label.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model

import com.mivetix.payments.presentation.R

/**
 * All three values are resource ids (R.color and R.string), not resolved colours or text, so they
 * must be resolved through a Context or Compose resource lookup before drawing.
 */
enum class ExistingPaymentStatusItem(
        val itemColor: Int,
        val textColor: Int,
        val stringRes: Int
) {
    /**
     * PENDING, PROCESSING and DELETED share the same core_06 fill with core_02 text and differ
     * only by their label string.
     */
    PENDING(
            itemColor = R.color.payments_core_06,
            textColor = R.color.payments_core_02,
            stringRes = R.string.payments_details_status_pending
    ),
    STAND_BY(
            itemColor = R.color.payments_info,
            textColor = R.color.payments_core_08,
            stringRes = R.string.payments_details_status_standby
    ),
    PROCESSING(
            itemColor = R.color.payments_core_06,
            textColor = R.color.payments_core_02,
            stringRes = R.string.payments_details_status_processing
    ),
    /**
     * REJECTED, EXECUTED and STAND_BY pair a semantic fill (error, success, info) with core_08
     * text.
     */
    REJECTED(
            itemColor = R.color.payments_error,
            textColor = R.color.payments_core_08,
            stringRes = R.string.payments_details_status_rejected
    ),
    EXECUTED(
            itemColor = R.color.payments_success,
            textColor = R.color.payments_core_08,
            stringRes = R.string.payments_details_status_executed
    ),
    DELETED(
            itemColor = R.color.payments_core_06,
            textColor = R.color.payments_core_02,
            stringRes = R.string.payments_details_status_deleted
    )

}
