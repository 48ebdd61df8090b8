/*
 * Adapts the two-argument trade callback into a callback that takes only an ISIN, always using the
 * cryptocurrencies-balance trade source.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import com.mivetix.android.framework.common.TradeSource

internal class CryptocurrencyTradeClick(
    private val onTradeClick: (String, TradeSource) -> Unit
) : (String) -> Unit {
    override fun invoke(isin: String) {
        onTradeClick(isin, TradeSource.CRYPTOCURRENCIES_BALANCE)
    }
}
