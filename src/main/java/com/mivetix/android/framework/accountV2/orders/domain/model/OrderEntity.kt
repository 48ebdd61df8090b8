/*
 * Holds one order from the repository. deletable and modifiable are its only non-null fields, and
 * stockKey is what quote filtering compares.
 */
package com.mivetix.android.framework.accountV2.orders.domain.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

public data class OrderEntity(
    val orderId: Long?,
    val currency: String?,
    val deletable: Boolean,
    val limit: String?,
    val quantity: String?,
    val section: String?,
    val status: String?,
    val stockKey: StockKeyEntity?,
    val symbol: String?,
    val validity: String?,
    val modifiable: Boolean,
    val alertMessage: String?,
    val exchangeId: Int?
)
