/*
 * Carries what one row of a payment list shows: amount and fees in the payment's currency,
 * beneficiary and bank details, type, status and execution date. The beneficiary account and name
 * are always present, while IBAN, bank, address, country, reference, reason and rejection reason
 * may be null.
 */
package com.mivetix.payments.domain.paymentslist.model.ui

import com.mivetix.payments.domain.currency.model.data.CurrencyData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import java.math.BigDecimal

/**
 * Because onItemClicked takes part in the generated equals and hashCode, two items with identical
 * payment data compare unequal when they hold different callback instances.
 */
data class PaymentListItemUi(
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
    val executionDate: String,
    val onItemClicked: () -> Unit,
)
