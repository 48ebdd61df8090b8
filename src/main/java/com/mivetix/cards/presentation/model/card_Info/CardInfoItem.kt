package com.mivetix.cards.presentation.model.card_Info

import com.mivetix.cards.domain.model.card_info.CardInfo

/**
 * Secured card details shown on the back of a card; the CVC corners are base64 images.
 */
data class CardInfoItem(
    val cardId: Long,
    val cardHolderName: String,
    val cardNumber: String,
    val expirationDate: String,
    val cvc: CvcItem,
) {
    data class CvcItem(
        val topLeft: String,
        val topRight: String,
        val bottomLeft: String,
        val bottomRight: String,
    )
}

fun CardInfo.toUi() = CardInfoItem(
    cardId = cardId,
    cardHolderName = cardHolderName,
    cardNumber = cardNumber,
    expirationDate = expirationDate,
    cvc = CardInfoItem.CvcItem(
        topLeft = cvc.topLeft,
        topRight = cvc.topRight,
        bottomLeft = cvc.bottomLeft,
        bottomRight = cvc.bottomRight,
    ),
)
