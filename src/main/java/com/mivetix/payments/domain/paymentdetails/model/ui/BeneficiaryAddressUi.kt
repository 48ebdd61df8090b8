/*
 * Pairs a beneficiary's full address text with its country, both as plain strings.
 */
package com.mivetix.payments.domain.paymentdetails.model.ui

data class BeneficiaryAddressUi(
    val fullAddress: String,
    val country: String
)
