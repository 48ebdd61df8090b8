package com.mivetix.cards.data.datasource.remote.model.card_info

import com.mivetix.cards.domain.model.card_info.CardInfo

/**
 * Secured card details, shown on the back of the card.
 */
data class CardInfoDto(
    val cardId: Long,
    val maskedName: String,
    val maskedPan: String,
    val expDate: String,
    val cvc: CvcDto,
)

fun CardInfoDto.toDomain() = CardInfo(
    cardId = cardId,
    cardHolderName = maskedName,
    cardNumber = maskedPan,
    expirationDate = expDate,
    cvc = cvc.toDomain(),
)
