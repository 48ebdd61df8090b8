/*
 * Immutable record holding one payment row for the list: amounts, beneficiary details, payment
 * type, status and execution date.
 */
package com.mivetix.payments.domain.paymentslist.model.data

import com.mivetix.payments.domain.currency.model.data.CurrencyData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData
import java.math.BigDecimal

data class PaymentListItemData(
    val amountInPaymentCurrency: BigDecimal,
    val bankName: String?,
    val beneficiaryIban: String?,
    val beneficiaryAccount: String,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val beneficiaryName: String,
    val feesInPaymentCurrency: BigDecimal,
    val paymentCurrency: CurrencyData,
    val paymentId: Long,
    val paymentType: PaymentTypeData,
    val referenceNumber: String?,
    val reasonForPayment: String?,
    val rejectionReason: String?,
    val status: PaymentListStatusData,
    val executionDate: String
)
