package com.mivetix.payments.domain.qr.model.qrBillComponents

/**
 * SWICO billing information (S1 syntax) as tag to value pairs, for example "10" to the invoice
 * number.
 */
data class SwicoBillingInfo(
    val values: Map<String, String>,
)
