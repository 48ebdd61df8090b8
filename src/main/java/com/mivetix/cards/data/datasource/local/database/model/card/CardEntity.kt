/*
 * Holds one card's fields as kept in the local database model, including optional limits,
 * currency, amounts, a replacement card and pending operations. The secondary constructor forwards
 * to the primary one and passes null for the last two. It takes isBillable before masterCurrency,
 * availableAmount and spentAmount, while the primary constructor takes it after them. Positional
 * calls must therefore follow the order of the constructor they target.
 */
package com.mivetix.cards.data.datasource.local.database.model.card

import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity

/**
 * As a data class, equals, hashCode, copy and toString cover all 21 primary-constructor
 * properties. Two cards that differ only in replacementCard or pendingOperations are therefore
 * unequal.
 */
data class CardEntity(
    val id: Long,
    val type: String,
    val tag: String,
    val portfolioId: String,
    val displayName: String,
    val name: String,
    val limitedPan: String,
    val expiration: String,
    val status: String,
    val paymentCardConfigurationId: Int?,
    val paymentCardTypeName: String?,
    val creationDate: String,
    val limit: Int?,
    val minLimit: Int? = null,
    val maxLimit: Int? = null,
    val masterCurrency: String? = null,
    val availableAmount: Double? = null,
    val spentAmount: Double? = null,
    val isBillable: Boolean? = null,
    val replacementCard: ReplacementCardEntity? = null,
    val pendingOperations: List<CardPendingOperationEntity>? = null
) {
    // Builds a card without replacement card and pending operations.
    constructor(
        id: Long,
        type: String,
        tag: String,
        portfolioId: String,
        displayName: String,
        name: String,
        limitedPan: String,
        expiration: String,
        status: String,
        paymentCardConfigurationId: Int?,
        paymentCardTypeName: String?,
        creationDate: String,
        limit: Int?,
        minLimit: Int? = null,
        maxLimit: Int? = null,
        isBillable: Boolean? = null,
        masterCurrency: String? = null,
        availableAmount: Double? = null,
        spentAmount: Double? = null
    ) : this(
        id,
        type,
        tag,
        portfolioId,
        displayName,
        name,
        limitedPan,
        expiration,
        status,
        paymentCardConfigurationId,
        paymentCardTypeName,
        creationDate,
        limit,
        minLimit,
        maxLimit,
        masterCurrency,
        availableAmount,
        spentAmount,
        isBillable,
        null,
        null
    )
}
