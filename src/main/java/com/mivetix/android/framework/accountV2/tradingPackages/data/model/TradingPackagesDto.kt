/*
 * Groups active packages and pending orders and converts both lists to domain entities element by
 * element.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackagesEntity

data class TradingPackagesDto(
    val activeTradingPackages: List<TradingPackageDto>?,
    val tradingPackagePendingOrders: List<TradingPackageOrderDto>?
) {

    /**
     * orEmpty turns a null list into an empty one, so neither entity list is ever null; element
     * order is kept.
     */
    fun toEntity(): TradingPackagesEntity {
        return TradingPackagesEntity(
            activeTradingPackages = activeTradingPackages.orEmpty()
                .map(TradingPackageDto::toEntity),
            tradingPackagePendingOrders = tradingPackagePendingOrders.orEmpty()
                .map(TradingPackageOrderDto::toEntity)
        )
    }
}
