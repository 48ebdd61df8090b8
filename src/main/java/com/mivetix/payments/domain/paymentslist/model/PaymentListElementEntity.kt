package com.mivetix.payments.domain.paymentslist.model

import com.mivetix.payments.domain.currency.model.data.CurrencyData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import java.math.BigDecimal

/**
 * Class representing an element item of the Payment List.
 *
 * @param amountInPaymentCurrency - The payment amount in the payment currency.
 * @param bankName - The beneficiary bank name.
 * @param beneficiaryIban - The beneficiary IBAN.
 * @param beneficiaryAccount - The beneficiary account.
 * @param beneficiaryAddress - The beneficiary address.
 * @param beneficiaryCountry - The beneficiary country.
 * @param beneficiaryName - The beneficiary name.
 * @param feesInPaymentCurrency - The fees amount in the payment currency.
 * @param paymentCurrency - The currency used to pay.
 * @param paymentId - The unique identifier of the payment.
 * @param paymentType - The payment type.
 * @param referenceNumber - The reference of the payment.
 * @param reasonForPayment - The reason for the payment.
 * @param rejectionReason - The reason for the rejected payment.
 * @param status - The status of the payment.
 * @param executionDate - The execution date of the payment.
 */
data class PaymentListElementEntity(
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
)
