/*
 * Bundles the screen's payment rows with a no-argument reInitialize callback.
 */
package com.mivetix.payments.domain.availablepayments.model.ui

data class AvailablePaymentScreenUi(
    val items: List<AvailablePaymentTypeUi>,
    val reInitialize: () -> Unit,
)
