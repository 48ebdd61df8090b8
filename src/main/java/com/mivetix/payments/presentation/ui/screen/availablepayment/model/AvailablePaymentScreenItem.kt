/*
 * Bundles the ordered payment items with the reInitialize callback passed in by the presenter.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.model

data class AvailablePaymentScreenItem(
    val items: List<AvailablePaymentItem>,
    val reInitialize: () -> Unit
)
