/*
 * Holds one order-book row; every field, prices included, is a string.
 */
package com.mivetix.android.framework.quotesV2.orderBook.domain.model

internal data class OrderBookElementEntity(
    val count: String,
    val marketPrice: String,
    val size: String,
    val time: String,
    val value: String,
)
