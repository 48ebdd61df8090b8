/*
 * Holds a Double balance, its currency details, display name and portfolio id.
 */
package com.mivetix.cards.domain.model.debit_account

data class DebitAccount(
    val amount: Double,
    val currencyDetails: CurrencyDetails,
    val displayName: String,
    val portfolioId: String
) {
}
