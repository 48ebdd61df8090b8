/*
 * Holds one debit account read from remote JSON: portfolio, balance, display name, and a nested
 * currency code with precision, all non-null.
 */
package com.mivetix.cards.data.datasource.remote.model.debit_account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebitAccountDto(
    val portfolioId: String,
    val amount: Double,
    val currencyDetails: CurrencyDetailsDto,
    val displayName: String
) {
    @JsonClass(generateAdapter = true)
    data class CurrencyDetailsDto(val currency: String, val precision: Int)
}
