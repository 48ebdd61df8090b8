/*
 * Models the rows of the open orders list, which are either a section header or an order row built
 * from a domain entity. Order rows are Parcelable and headers are not.
 */
package com.mivetix.android.framework.accountV2.orders.presentation.model

import android.os.Parcelable

import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity

import kotlinx.parcelize.Parcelize

sealed interface OpenOrderListItem {
    /**
     * The label can be null because orders with a null section are grouped under one header.
     */
    data class Header(val label: String?) : OpenOrderListItem

    @Parcelize
    data class Order(
        val orderId: Long?,
        val currency: String?,
        val limit: String?,
        val quantity: String?,
        val section: String?,
        val status: String?,
        val stockKey: String?,
        val symbol: String?,
        val validity: String?,
        val exchangeId: Int?,
        val options: List<OpenOrderOptionItem>
    ) : OpenOrderListItem, Parcelable {
        /**
         * This is true only when the entity was modifiable, deletable, or both.
         */
        fun hasActions() = options.isNotEmpty()

        companion object {
            // The stock key is converted only when it is present; a null key stays null.
            fun fromEntity(entity: OrderEntity) = Order(
                orderId = entity.orderId,
                currency = entity.currency,
                limit = entity.limit,
                quantity = entity.quantity,
                section = entity.section,
                status = entity.status,
                stockKey = entity.stockKey?.toStockKey(),
                symbol = entity.symbol,
                validity = entity.validity,
                exchangeId = entity.exchangeId,
                options = listOfNotNull(
                    OpenOrderOptionItem.MODIFY.takeIf { entity.modifiable },
                    OpenOrderOptionItem.DELETE.takeIf { entity.deletable }
                )
            )
        }
    }
}
