/*
 * Splits the currency accounts into the currencies that can be bought and those that can be sold.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyAccountEntity

data class SupportedCurrenciesItem(
    val buyableCurrencies: List<String>,
    val sellableCurrencies: List<String>,
) {
    companion object {
        /**
         * A currency with buy and sell both true appears in both lists. Each list keeps the order
         * of the accounts, and duplicates are kept.
         */
        fun fromEntities(accounts: List<CurrencyAccountEntity>) = SupportedCurrenciesItem(
            buyableCurrencies = accounts.filter { it.buy }.map { it.currency },
            sellableCurrencies = accounts.filter { it.sell }.map { it.currency },
        )
    }
}
