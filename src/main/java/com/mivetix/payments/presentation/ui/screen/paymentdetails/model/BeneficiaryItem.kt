/*
 * Beneficiary row data with precomputed initials; bankName and referenceNumber default to null
 * when omitted.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

data class BeneficiaryItem(
    val iban: String,
    val name: String,
    val initials: String,
    val bankName: String? = null,
    val referenceNumber: String? = null,
)
