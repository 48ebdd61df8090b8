/*
 * Key and message of the acknowledgment of a placed order.
 */
package com.mivetix.android.framework.trading.confirmation.domain.model

data class TradeAcknowledgmentEntity(
    val key: String,
    val message: String
)
