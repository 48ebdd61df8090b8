/*
 * Bundles a carousel action with the optional data that toNavItem reads for that action.
 */
package com.mivetix.cards.presentation.ui.enums

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.transaction.TransactionItem

/**
 * Every field but action defaults to null, so callers set only what their chosen action reads.
 */
data class CardCarouselActionDataUi(
    val action: CardCarouselActionUi,
    val card: CardItem? = null,
    val cardTransactionInfo: TransactionItem.CardTransaction? = null,
    val cardDeliveryInfo: CardDeliveryInfoItem? = null,
    val cardsDeliveryInfo: List<CardDeliveryInfoItem>? = null,
    val cardTagSelectedForOrder: CardTag? = null,
)
