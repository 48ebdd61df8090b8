/*
 * Holds the name and bank details returned as first-deposit payment requisites.
 */
package com.mivetix.onboarding.domain.dao.firstDeposit.model

data class PaymentRequisitesEntity(
    val firstName: String,
    val lastName: String,
    val iban: String,
    val bic: String,
    val bankAddress: String
)
