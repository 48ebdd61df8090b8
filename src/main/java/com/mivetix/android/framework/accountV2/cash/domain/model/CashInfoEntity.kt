/*
 * Builds a cash summary from currency accounts, deciding on the default dispatcher whether
 * currency exchange is allowed and whether any accounts exist.
 */
package com.mivetix.android.framework.accountV2.cash.domain.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class CashInfoEntity(
    val canExchangeCurrency: Boolean,
    val currencyAccounts: List<CurrencyAccountEntity>,
    val hasAddMoney: Boolean,
    val hasCurrencyAccounts: Boolean
) {
    companion object {
        suspend fun fromCurrencyAccounts(
            currencyAccounts: List<CurrencyAccountEntity>,
            hasAddMoney: Boolean
        ): CashInfoEntity {
            val canAccessCurrencyExchange = withContext(Dispatchers.Default) {
                // Example: one account with buy and sell both true gives two equal one-element
                // lists, so exchange is off; adding a sell-only account turns it on.
                val currencyBuy = currencyAccounts.filter { it.buy }
                val currencySell = currencyAccounts.filter { it.sell }

                // Exchange needs both a buyable and a sellable account, and not just one single account doing both
                currencyBuy.isNotEmpty()
                        && currencySell.isNotEmpty()
                        && !(currencyBuy.size == 1 && currencyBuy == currencySell)
            }

            // An empty list makes both exchange access and hasCurrencyAccounts false.
            return CashInfoEntity(
                canAccessCurrencyExchange,
                currencyAccounts,
                hasAddMoney,
                currencyAccounts.isNotEmpty()
            )
        }
    }
}
