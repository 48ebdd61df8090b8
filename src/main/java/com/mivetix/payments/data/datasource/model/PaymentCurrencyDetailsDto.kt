/*
 * Pairs a currency string with an Int precision; both are required.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCurrencyDetailsDto(
    val currency: String,
    val precision: Int
)
