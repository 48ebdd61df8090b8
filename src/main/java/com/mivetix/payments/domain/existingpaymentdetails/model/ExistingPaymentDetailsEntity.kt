/*
 * Holds the shown details of one existing payment, including amounts and currency formatting data,
 * and derives read-only flags from them when constructed.
 */
package com.mivetix.payments.domain.existingpaymentdetails.model

import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import java.math.BigDecimal

/**
 * Unless passed explicitly, shouldCheckPaymentNotice is true only for EXECUTED payments, and
 * hasPaymentNotice copies that value.
 */
data class ExistingPaymentDetailsEntity(
        val paymentId: Long,
        val paymentType: PaymentTypeEntity,
        val paymentStatus: ExistingPaymentStatusEntity,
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
        val shouldCheckPaymentNotice: Boolean = paymentStatus == ExistingPaymentStatusEntity.EXECUTED,
        val hasPaymentNotice: Boolean = shouldCheckPaymentNotice
) {
    /**
     * Blank counts as missing: with a mandatory address, address "Main St" and country " " give
     * false.
     */
    val hasAddress: Boolean = if (paymentType.isAddressMandatory()) {
        !(beneficiaryAddress.isNullOrBlank() || beneficiaryCountry.isNullOrBlank())
    } else {
        true
    }

    /**
     * Recreation needs one of four types, a non-null (possibly blank) account, and any status
     * except STAND_BY.
     */
    val canBeRecreated: Boolean = (paymentType in listOf(
            PaymentTypeEntity.SWISS,
            PaymentTypeEntity.CAC,
            PaymentTypeEntity.CAC_SIMPLE,
            PaymentTypeEntity.QR
    )) && (beneficiaryAccount != null) && (paymentStatus != ExistingPaymentStatusEntity.STAND_BY)
}
