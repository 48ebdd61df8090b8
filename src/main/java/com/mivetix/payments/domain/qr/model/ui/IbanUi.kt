/*
 * Holds IBAN components, the full IBAN string and an isQrIban flag.
 */
package com.mivetix.payments.domain.qr.model.ui

data class IbanUi(
    val countryCode: String,
    val checkDigits: String,
    val iid: String,
    val accountNumber: String,
    val fullIban: String,
    val isQrIban: Boolean
)
