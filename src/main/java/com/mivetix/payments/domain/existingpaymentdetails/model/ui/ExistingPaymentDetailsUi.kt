/*
 * Bundles the display data for a single payment: beneficiary and bank fields, amount, fees and
 * total with currency formatting data, status flags, and three callbacks for deleting, viewing the
 * notice and recreating.
 */
package com.mivetix.payments.domain.existingpaymentdetails.model.ui

import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import java.math.BigDecimal

/**
 * Equality and copy include the callback lambdas, which compare by reference, so new lambdas make
 * otherwise identical instances unequal.
 */
internal data class ExistingPaymentDetailsUi(
    val paymentType: PaymentTypeUi,
    val paymentStatus: ExistingPaymentStatusUi,
    val bankName: String?,
    val beneficiaryAccount: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val beneficiaryName: String,
    val reference: String?,
    val remittanceInfo: String?,
    val executionDate: Long?,
    val amount: BigDecimal,
    val fees: BigDecimal,
    val total: BigDecimal,
    val currencySymbol: String,
    val currencyPrecision: Int,
    val canBeRecreated: Boolean,
    val isPaymentNoticeLoading: Boolean,
    val hasPaymentNotice: Boolean,
    val rejectionReason: String?,
    val onDeletePayment: () -> Unit,
    val onViewNotice: () -> Unit,
    val onRecreatePayment: () -> Unit,
)
