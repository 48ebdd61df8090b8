/*
 * Bundles fee, total, source-account and operation-identifier values into one immutable summary
 * value.
 */
package com.mivetix.payments.domain.paymentreview.model.ui

import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import java.math.BigDecimal

/**
 * feesOption, feesAmount, totalAmount and remittanceInfo may be null, while operationId and the
 * account fields are always present.
 */
data class PaymentSummaryUi(
    val currencyPrecision: Int,
    val feesOption: FeesOption?,
    val feesAmount: BigDecimal?,
    val totalAmount: BigDecimal?,
    val executionDate: Long,
    val accountName: String,
    val accountNumber: String,
    val accountCurrency: String,
    val remittanceInfo: String?,
    val operationId: String
)
