/*
 * Holds the details of one existing payment as an immutable value: its identity, type, status,
 * beneficiary data, amounts, and currency symbol and precision. As a data class, it compares by
 * value and supports copy.
 */
package com.mivetix.payments.domain.existingpaymentdetails.model.ui

import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import java.math.BigDecimal

/**
 * Only the id, type, status, beneficiary name, amounts and currency fields are required. Bank,
 * account, address, country, reference, remittance info, rejection reason and execution date may
 * be null.
 */
data class ExistingPaymentDetailsInputUi(
    val paymentId: Long,
    val paymentType: PaymentTypeUi,
    val paymentStatus: ExistingPaymentStatusUi,
    val bankName: String?,
    val beneficiaryAccount: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val beneficiaryName: String,
    val reference: String?,
    val remittanceInfo: String?,
    val rejectionReason: String?,
    val executionDate: Long?,
    val amount: BigDecimal,
    val fees: BigDecimal,
    val total: BigDecimal,
    val currencySymbol: String,
    val currencyPrecision: Int,
)
