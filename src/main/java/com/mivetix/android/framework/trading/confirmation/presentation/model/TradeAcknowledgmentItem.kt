package com.mivetix.android.framework.trading.confirmation.presentation.model

import com.mivetix.android.framework.trading.confirmation.domain.model.TradeAcknowledgmentEntity

/**
 * Answer to a placed order: [message] is shown to the user.
 */
data class TradeAcknowledgmentItem(
    val key: String,
    val message: String
) {
    companion object {
        fun fromEntity(entity: TradeAcknowledgmentEntity) = TradeAcknowledgmentItem(
            key = entity.key,
            message = entity.message
        )
    }
}
