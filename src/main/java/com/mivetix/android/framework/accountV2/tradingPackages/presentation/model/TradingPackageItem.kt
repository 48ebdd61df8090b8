/*
 * Presentation form of one trading package, built from a TradingPackageEntity by fromEntity. Every
 * field is copied as is except type, which is converted by TradingPackageTypeItem.fromEntity.
 * Quantity and expiration are each kept in both a string form and a numeric form (quantityValue,
 * expirationValue).
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageEntity

data class TradingPackageItem(
    val type: TradingPackageTypeItem,
    val quantity: String,
    val quantityValue: Double,
    val currency: String?,
    val expiration: String,
    val expirationValue: Long
) {
    companion object {
        fun fromEntity(entity: TradingPackageEntity): TradingPackageItem {
            return TradingPackageItem(
                type = TradingPackageTypeItem.fromEntity(entity.type),
                quantity = entity.quantity,
                quantityValue = entity.quantityValue,
                currency = entity.currency,
                expiration = entity.expiration,
                expirationValue = entity.expirationValue
            )
        }
    }
}
