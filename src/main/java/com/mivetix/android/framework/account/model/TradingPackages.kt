/*
 * Holds a user's active trading packages and pending package orders, with helpers that derive
 * counts, per-currency credit and presence flags from the package types. A null list is treated
 * the same as an empty one.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class TradingPackages(
        var activePackages: List<TradingPackage>? = null,
        var pendingOrders: List<TradingPackageOrder>? = null) : Serializable {

    companion object {
        const val BUNDLE_KEY = "model:trading_packages"
    }

    /**
     * Empty only when no package of a known type remains and there are no pending orders, so a
     * list holding only UNKNOWN packages still counts as empty.
     */
    fun isEmpty() = (activePackages?.filter { it.type != TradingPackage.Type.UNKNOWN }?.isEmpty() ?: true) && (pendingOrders?.isEmpty() ?: true)
    /**
     * Each FREE_TRADE quantity is truncated before it is added, so quantities 2.7 and 1.5 give 2 +
     * 1 = 3.
     */
    fun getFlatTradeCount() = activePackages?.fold(0) { acc, tradingPackage -> if (tradingPackage.type == TradingPackage.Type.FREE_TRADE) acc + tradingPackage.quantityValue.toInt() else acc }
        ?: 0

    /**
     * Only FREE_CASH packages whose currency string equals the argument exactly are summed.
     */
    fun getTradingCreditForCurrency(currency: String) = activePackages?.fold(0.0) { acc, tradingPackage -> if (tradingPackage.type == TradingPackage.Type.FREE_CASH && currency == tradingPackage.currency) acc + tradingPackage.quantityValue else acc }
        ?: 0.0

    fun hasFlatTrades() = activePackages?.any { it.type == TradingPackage.Type.FREE_TRADE } ?: false
    fun hasTradingCredit() = activePackages?.any { it.type == TradingPackage.Type.FREE_CASH } ?: false
    fun hasTradingPackages() = activePackages?.any { it.type == TradingPackage.Type.FREE_TRADE || it.type == TradingPackage.Type.FREE_CASH } ?: false
    fun hasPendingOrders() = pendingOrders?.isNotEmpty() ?: false
}
