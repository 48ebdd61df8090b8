package com.mivetix.cards.data.datasource.local.database.model.card

import androidx.room.Embedded
import androidx.room.Relation
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.card.Card

/**
 * A card row joined to child rows whose cardId equals the card's id, and to the replacement card
 * whose oldCardId equals it. Room fills replacementCard with a single matching row even if several
 * rows match.
 */
data class CardDetailsEntity(
    @Embedded val card: CardEntity,
    @Relation(parentColumn = "id", entityColumn = "oldCardId")
    val replacementCard: ReplacementCardEntity? = null,
    @Relation(parentColumn = "id", entityColumn = "cardId")
    val buyingPowers: List<BuyingPowerEntity>? = null,
    @Relation(parentColumn = "id", entityColumn = "cardId")
    val pendingOperations: List<CardPendingOperationEntity>? = null
) {
    /**
     * A null isBillable becomes false. The amounts are converted only when present, so null stays
     * null. Child lists that are absent map to null rather than to an empty list.
     */
    fun toDomain() = Card(
        id = card.id,
        type = CardType.fromString(card.type),
        tag = CardTag.fromString(card.tag),
        portfolioId = card.portfolioId,
        displayName = card.displayName,
        name = card.name,
        limitedPan = card.limitedPan,
        expiration = card.expiration,
        status = CardStatus.fromString(card.status),
        paymentCardConfigurationId = card.paymentCardConfigurationId,
        paymentCardTypeName = card.paymentCardTypeName,
        creationDate = card.creationDate,
        limit = card.limit,
        minLimit = card.minLimit,
        maxLimit = card.maxLimit,
        isBillable = card.isBillable ?: false,
        masterCurrency = card.masterCurrency,
        availableAmount = card.availableAmount?.toBigDecimal(),
        spentAmount = card.spentAmount?.toBigDecimal(),
        replacementCard = replacementCard?.toDomain(),
        buyingPowers = buyingPowers?.map { it.toDomain() },
        pendingOperations = pendingOperations?.map { it.toDomain() }
    )
}
