package com.mivetix.android.framework.trading.confirmation.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.trading.confirmation.domain.model.TradeAcknowledgmentEntity

/**
 * Answer to a placed order: the backend's message and the key of the order, when it has one.
 */
data class TradeAcknowledgmentDto(
    val key: String?,
    @SerializedName("msg")
    val message: String?
) {
    fun toEntity() = TradeAcknowledgmentEntity(
        key = key.orEmpty(),
        message = message.orEmpty()
    )
}
