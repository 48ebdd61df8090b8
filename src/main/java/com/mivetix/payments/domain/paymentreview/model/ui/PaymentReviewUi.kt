/*
 * Groups everything a payment review screen displays, along with the confirm action, into one
 * immutable value with generated equality and copy.
 */
package com.mivetix.payments.domain.paymentreview.model.ui

import java.math.BigDecimal

/**
 * Equality compares onConfirmClick by reference, so two instances built with separate lambdas
 * differ; hasAddress and hasFees are stored fields, not derived from the nullable address and fee
 * values.
 */
data class PaymentReviewUi(
    val beneficiaryName: String,
    val beneficiaryAccount: String,
    val beneficiaryBank: String?,
    val beneficiaryReference: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val hasAddress: Boolean,
    val paymentAmount: BigDecimal,
    val paymentCurrency: String,
    val paymentCurrencyPrecision: Int,
    val account: String,
    val accountCurrency: String,
    val executionDate: Long,
    val remittanceInfo: String?,
    val totalPaymentAmount: BigDecimal?,
    val feesAmount: BigDecimal?,
    val hasFees: Boolean,
    val onConfirmClick: () -> Unit
)
