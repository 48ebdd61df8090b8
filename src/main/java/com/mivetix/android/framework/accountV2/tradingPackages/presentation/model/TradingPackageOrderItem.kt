/*
 * Display form of a pending package order. fromEntity turns the integer quantity and maturity into
 * strings. It maps each price through TradingPackageOrderPriceItem, which yields null when the
 * price or its value is missing.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageOrderEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelable because the order picked for deletion is kept with rememberSaveable.
 */
@Parcelize
data class TradingPackageOrderItem(
    val id: Int,
    val orderDate: String,
    val quantity: String,
    val maturity: String,
    val unitPrice: TradingPackageOrderPriceItem?,
    val totalPrice: TradingPackageOrderPriceItem?
) : Parcelable {
    companion object {
        /**
         * Example: quantity 3 and maturity 12 become "3" and "12". The numeric orderDateValue is
         * dropped, and only the date string is kept.
         */
        fun fromEntity(entity: TradingPackageOrderEntity): TradingPackageOrderItem =
            TradingPackageOrderItem(
                id = entity.id,
                orderDate = entity.orderDate,
                quantity = entity.quantity.toString(),
                maturity = entity.maturity.toString(),
                unitPrice = TradingPackageOrderPriceItem.fromEntity(entity.unitPrice),
                totalPrice = TradingPackageOrderPriceItem.fromEntity(entity.totalPrice)
            )
    }
}
