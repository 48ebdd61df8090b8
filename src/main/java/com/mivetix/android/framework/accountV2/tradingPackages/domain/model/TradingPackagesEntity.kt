/*
 * Domain result of the trading package fetch: active packages and pending orders.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

data class TradingPackagesEntity(
    val activeTradingPackages: List<TradingPackageEntity>,
    val tradingPackagePendingOrders: List<TradingPackageOrderEntity>
)
