/*
 * Holds one payment's details as an immutable value; beneficiary address and country, cost
 * sharing, reason and reference may be null, while every other field is required.
 */
package com.mivetix.payments.domain.paymentdetails.model.data

import java.math.BigDecimal

data class PaymentDetailsPayload(
    val beneficiaryIban: String,
    val beneficiaryAddress: String?,
    val beneficiaryName: String,
    val beneficiaryCountry: String?,
    val amount: BigDecimal,
    val paymentCurrency: String,
    val costSharing: FeesOptionData?,
    val executionDate: Long,
    val debitAccountNumber: String,
    val reasonForPayment: String?,
    val referenceNumber: String?
)
