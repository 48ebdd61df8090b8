/*
 * Carries one trading package order and maps it to its domain entity.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageOrderEntity

data class TradingPackageOrderDto(
    val id: Int,
    val orderDate: String,
    val orderDateValue: Long,
    val quantity: Int,
    val maturity: Int,
    val unitPrice: TradingPackageOrderPriceDto?,
    val totalPrice: TradingPackageOrderPriceDto?
) {

    /**
     * Scalar fields are copied as they are; unitPrice and totalPrice are converted only when
     * present, so a null price stays null in the entity instead of getting a default.
     */
    fun toEntity(): TradingPackageOrderEntity {
        return TradingPackageOrderEntity(
            id = id,
            orderDate = orderDate,
            orderDateValue = orderDateValue,
            quantity = quantity,
            maturity = maturity,
            unitPrice = unitPrice?.toEntity(),
            totalPrice = totalPrice?.toEntity()
        )
    }
}
