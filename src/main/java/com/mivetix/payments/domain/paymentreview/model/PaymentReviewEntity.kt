/*
 * Holds a payment's beneficiary, amount, fee, account and date values for review, and derives two
 * flags for whether an address and a nonzero fee are present.
 */
package com.mivetix.payments.domain.paymentreview.model

import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import java.math.BigDecimal

/**
 * Domain model representing a payment ready for review.
 */
data class PaymentReviewEntity(
    val beneficiaryName: String,
    val beneficiaryIban: String,
    val beneficiaryBank: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val beneficiaryReference: String?,
    val amount: BigDecimal,
    val currencySymbol: String,
    val currencyPrecision: Int,
    val feesAmount: BigDecimal?,
    val totalAmount: BigDecimal?,
    val feesOption: FeesOption?,
    val executionDate: Long,
    val accountName: String,
    val accountNumber: String,
    val accountCurrency: String,
    val remittanceInfo: String?,
    val operationId: String?
) {
    /**
     * True only when both address and country contain non-whitespace text, so either one missing
     * gives false.
     */
    val hasAddress: Boolean =
        !beneficiaryAddress.isNullOrBlank() && !beneficiaryCountry.isNullOrBlank()

    /**
     * compareTo ignores scale, so a zero fee written as 0.00 also counts as no fee, and a null fee
     * gives false.
     */
    val hasFees: Boolean =
        feesAmount != null && feesAmount.compareTo(BigDecimal.ZERO) != 0
}
