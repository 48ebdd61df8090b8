/*
 * Maps a domain Card into the CardItem the UI shows, and a CardItem into the limit data used by
 * the monthly limit screens. Most fields are copied as they are. The card image is picked from the
 * tag by CardAssetHelper, and the replacement card and buying powers are rebuilt as CardItem's own
 * nested types.
 */
package com.mivetix.cards.presentation.model.card

import com.mivetix.cards.domain.model.card.Card
import com.mivetix.cards.presentation.model.monthly_limit.MonthlyLimitInfoItem
import com.mivetix.cards.presentation.ui.helper.CardAssetHelper

/**
 * A null replacement card or a null buying power list stays null rather than becoming empty.
 */
fun Card.toUi() = CardItem(
    id = id,
    tag = tag,
    type = type,
    portfolioId = portfolioId,
    displayName = displayName,
    name = name,
    imageRes = CardAssetHelper.retrieveCardImage(tag),
    limitedPan = limitedPan,
    masterCurrency = masterCurrency,
    expiration = expiration,
    status = status,
    paymentCardConfigurationId = paymentCardConfigurationId,
    paymentCardTypeName = paymentCardTypeName,
    creationDate = creationDate,
    limit = limit,
    minLimit = minLimit,
    maxLimit = maxLimit,
    isBillable = isBillable,
    spentAmount = spentAmount,
    availableAmount = availableAmount,
    replacementCard = replacementCard?.let { CardItem.ReplacementCardItem(it.id, it.status) },
    pendingOperations = pendingOperations,
    buyingPowers = buyingPowers?.map {
        // Each buying power is copied field by field, and the list keeps its order.
        CardItem.BuyingPowerItem(
            currency = it.currency,
            currencyDisplayName = it.currencyDisplayName,
            currencyIconLink = it.currencyIconLink,
            value = it.value,
        )
    },
)

/**
 * Limits and spending of the card, for the monthly limit screens.
 */
fun CardItem.toMonthlyLimitInfo() = MonthlyLimitInfoItem(
    minLimit = minLimit,
    maxLimit = maxLimit,
    limit = limit,
    currency = masterCurrency,
    spentAmount = spentAmount,
)
