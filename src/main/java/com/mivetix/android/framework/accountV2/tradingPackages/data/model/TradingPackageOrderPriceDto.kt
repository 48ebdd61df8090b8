/*
 * Holds an order price and maps it field by field to the domain price entity.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageOrderPriceEntity

data class TradingPackageOrderPriceDto(
    val value: Double?,
    val currency: String?
) {
    /**
     * A null in either field is kept, not replaced with a default.
     */
    fun toEntity(): TradingPackageOrderPriceEntity {
        return TradingPackageOrderPriceEntity(
            value = value,
            currency = currency
        )
    }
}
