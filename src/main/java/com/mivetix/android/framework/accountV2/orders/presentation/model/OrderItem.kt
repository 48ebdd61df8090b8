/*
 * Presentation form of an open order, copied field by field from OrderEntity.
 */
package com.mivetix.android.framework.accountV2.orders.presentation.model

import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity

/**
 * An open order as listed for a single quote.
 */
data class OrderItem(
    val orderId: Long?,
    val exchangeId: Int?,
    val currency: String?,
    val deletable: Boolean,
    val limit: String?,
    val quantity: String?,
    val section: String?,
    val status: String?,
    val symbol: String?,
    val validity: String?,
) {
    companion object {
        /**
         * Fields are copied as they are, nulls included. Only deletable is non-null, so orderId
         * and exchangeId can be missing even though deleteOrder needs both as non-null values.
         */
        fun fromEntity(entity: OrderEntity) = OrderItem(
            orderId = entity.orderId,
            exchangeId = entity.exchangeId,
            currency = entity.currency,
            deletable = entity.deletable,
            limit = entity.limit,
            quantity = entity.quantity,
            section = entity.section,
            status = entity.status,
            symbol = entity.symbol,
            validity = entity.validity,
        )
    }
}
