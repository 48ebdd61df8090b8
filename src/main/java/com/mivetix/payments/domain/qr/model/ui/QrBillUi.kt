package com.mivetix.payments.domain.qr.model.ui

/**
 * What a scanned QR-bill hands to the payment flow; remittanceInfo is the unstructured message.
 */
data class QrBillUi(
    val creditorInfo: CreditorInfoUi,
    val currencyAmount: CurrencyAmountUi,
    val paymentReference: PaymentReferenceUi,
    val remittanceInfo: String?,
)
