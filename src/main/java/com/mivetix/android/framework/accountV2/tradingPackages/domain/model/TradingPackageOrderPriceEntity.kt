/*
 * Value and currency may both be null; a null value yields no price item.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

data class TradingPackageOrderPriceEntity(
    val value: Double?,
    val currency: String?
)
