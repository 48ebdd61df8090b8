/*
 * A pending package order; either price may be null, and the date is kept as a string and as a
 * Long.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

data class TradingPackageOrderEntity(
    val id: Int,
    val orderDate: String,
    val orderDateValue: Long,
    val quantity: Int,
    val maturity: Int,
    val unitPrice: TradingPackageOrderPriceEntity?,
    val totalPrice: TradingPackageOrderPriceEntity?
)
