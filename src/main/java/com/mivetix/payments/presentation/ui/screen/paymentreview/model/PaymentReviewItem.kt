package com.mivetix.payments.presentation.ui.screen.paymentreview.model

/**
 * UI model for the Payment Review screen.
 * Contains display-ready strings, flags and a callback.
 */
internal data class PaymentReviewItem(
    val beneficiaryInitials: String,
    val beneficiaryName: String,
    val beneficiaryAccount: String,
    val beneficiaryBank: String?,
    val beneficiaryReference: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val hasAddress: Boolean,
    val paymentAmount: String,
    val account: String,
    val executionDate: String,
    val remittanceInfo: String?,
    val totalPaymentAmount: String?,
    val feesAmount: String?,
    val hasFees: Boolean,
    val onConfirmClick: () -> Unit
)
