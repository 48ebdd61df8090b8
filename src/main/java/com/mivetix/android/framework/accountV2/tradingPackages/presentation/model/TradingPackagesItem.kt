/*
 * Display form of the fetched trading packages, split into active packages and pending orders.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageTypeEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackagesEntity

data class TradingPackagesItem(
    val active: List<TradingPackageItem>,
    val pending: List<TradingPackageOrderItem>
) {
    /**
     * Filtering keeps the active packages in their order, and every pending order becomes one
     * item. Example: active types FREE_CASH, UNKNOWN, FREE_TRADE give two rows.
     */
    companion object {
        /**
         * Packages of an unknown type get no row, as in the account overview.
         */
        fun fromEntity(entity: TradingPackagesEntity): TradingPackagesItem =
            TradingPackagesItem(
                active = entity.activeTradingPackages
                    .filter { it.type != TradingPackageTypeEntity.UNKNOWN }
                    .map { TradingPackageItem.fromEntity(it) },
                pending = entity.tradingPackagePendingOrders.map { TradingPackageOrderItem.fromEntity(it) }
            )
    }
}
