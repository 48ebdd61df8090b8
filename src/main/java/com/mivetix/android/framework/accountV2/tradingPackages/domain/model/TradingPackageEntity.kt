/*
 * An active trading package; quantity and expiration are kept both as strings and as numeric
 * values.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

data class TradingPackageEntity(
    val type: TradingPackageTypeEntity,
    val quantity: String,
    val quantityValue: Double,
    val currency: String?,
    val expiration: String,
    val expirationValue: Long
)
