/*
 * Carries the fields of a payment's details card, including its type and its status badge.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model

import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

/**
 * Amount, fees and total are plain strings, so any formatting happens before this is built; only
 * the beneficiary name, amounts, type and status are required.
 */
data class PaymentDetailsCardItem(
    val paymentType: PaymentTypeItem,
    val beneficiaryName: String,
    val beneficiaryAccount: String?,
    val reference: String?,
    val remittanceInfo: String?,
    val executionDate: String?,
    val amount: String,
    val fees: String,
    val total: String,
    val paymentStatus: ExistingPaymentStatusItem
)
