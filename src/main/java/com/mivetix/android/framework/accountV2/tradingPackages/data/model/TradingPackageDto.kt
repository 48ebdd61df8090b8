/*
 * Carries one trading package in the data layer and maps it to its domain entity.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageTypeEntity

data class TradingPackageDto(
    val type: TradingPackageTypeDto?,
    val quantity: String,
    val quantityValue: Double,
    val currency: String?,
    val expiration: String,
    val expirationValue: Long
) {

    /**
     * A null type becomes TradingPackageTypeEntity.UNKNOWN, so the entity always has a type; the
     * five other fields are copied as they are.
     */
    fun toEntity(): TradingPackageEntity {
        return TradingPackageEntity(
            type = type?.toEntity() ?: TradingPackageTypeEntity.UNKNOWN,
            quantity = quantity,
            quantityValue = quantityValue,
            currency = currency,
            expiration = expiration,
            expirationValue = expirationValue
        )
    }
}
