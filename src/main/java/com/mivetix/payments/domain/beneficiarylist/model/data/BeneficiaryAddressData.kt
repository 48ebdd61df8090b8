/*
 * Holds a beneficiary's address line and country as two non-null strings.
 */
package com.mivetix.payments.domain.beneficiarylist.model.data

data class BeneficiaryAddressData(
    val address: String,
    val country: String,
)
