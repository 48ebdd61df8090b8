/*
 * Pills of the crypto section, each with its label and the route it opens.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain.model.CryptocurrenciesPillEntity
import com.mivetix.android.framework.common.ui.model.RouteItem

enum class CryptocurrenciesPillItem(@StringRes val labelRes: Int, val route: RouteItem) {
    BALANCE(R.string.sq_balance, RouteItem.Account.Overview.Cryptocurrencies.Balance),
    EXCHANGE(R.string.sq_exchange, RouteItem.Account.Overview.Cryptocurrencies.Exchange),
    ORDERS(R.string.sq_orders, RouteItem.Account.Overview.Cryptocurrencies.Orders),
    TRANSACTIONS(R.string.sq_transactions, RouteItem.Account.Overview.Cryptocurrencies.Transactions);

    companion object {
        /**
         * valueOf maps by constant name, so every CryptocurrenciesPillEntity constant needs a
         * constant of the same name here; otherwise valueOf throws IllegalArgumentException.
         */
        fun fromEntity(entity: CryptocurrenciesPillEntity): CryptocurrenciesPillItem = valueOf(entity.name)
    }
}
