/*
 * Holds one card's state as an immutable value: identity, labels, status, limits, amounts and
 * related records. As a data class it compares by every field and offers copy for changed
 * versions.
 */
package com.mivetix.cards.domain.model.card

import com.mivetix.cards.domain.enums.CardPendingOperationType
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.buying_power.BuyingPower
import java.math.BigDecimal

/**
 * Many fields are nullable; for buyingPowers and pendingOperations a null list is a distinct value
 * from an empty one.
 */
data class Card(
    val id: Long,
    val type: CardType,
    val tag: CardTag,
    val portfolioId: String,
    val displayName: String,
    val name: String,
    val limitedPan: String,
    val expiration: String,
    val status: CardStatus,
    val paymentCardConfigurationId: Int?,
    val paymentCardTypeName: String?,
    val creationDate: String,
    val limit: Int?,
    val minLimit: Int?,
    val maxLimit: Int?,
    val isBillable: Boolean,
    val masterCurrency: String?,
    val availableAmount: BigDecimal?,
    val spentAmount: BigDecimal?,
    val replacementCard: ReplacementCard?,
    val buyingPowers: List<BuyingPower>?,
    val pendingOperations: List<CardPendingOperationType>?
)
