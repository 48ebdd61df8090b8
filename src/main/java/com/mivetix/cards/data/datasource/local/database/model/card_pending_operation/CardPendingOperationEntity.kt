package com.mivetix.cards.data.datasource.local.database.model.card_pending_operation

import com.mivetix.cards.domain.enums.CardPendingOperationType

data class CardPendingOperationEntity(
    val cardId: Long,
    val operationType: String
) {
    /**
     * The stored string is parsed by fromString; cardId is not carried over.
     */
    fun toDomain() = CardPendingOperationType.fromString(operationType)
}
