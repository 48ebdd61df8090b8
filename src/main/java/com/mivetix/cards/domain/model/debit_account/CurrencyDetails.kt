/*
 * Pairs a currency string with an integer precision, compared by value.
 */
package com.mivetix.cards.domain.model.debit_account

data class CurrencyDetails(
    val currency: String,
    val precision: Int,
)
