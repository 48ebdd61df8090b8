/*
 * Plain holder pairing a currency code with its precision value.
 */
package com.mivetix.payments.domain.currency.model.data

data class CurrencyData(
    val code: String,
    val precision: Int
)
