/*
 * Immutable state for the existing-payment-details screen, built from an error pair, an info pair,
 * a details card and optional action buttons.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model

import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * The three button fields default to null, so a caller can leave any of them out, while isLoading
 * has no default and must always be passed.
 */
data class ExistingPaymentDetailsScreenItem(
        val paymentErrorTitle: String?,
        val paymentErrorMessage: String?,
        val paymentInfoTitle: String?,
        val paymentInfoMessage: String?,
        val detailsCardItem: PaymentDetailsCardItem,
        val deleteButtonItem: ActionButtonItem? = null,
        val recreateButtonItem: ActionButtonItem? = null,
        val viewNoticeButtonItem: ActionButtonItem? = null,
        val isLoading: Boolean
)
