/*
 * Asks the view model for extra settings data on a card, making one request for each feature flag
 * the card has.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import com.mivetix.cards.presentation.model.card.CardItem

/**
 * The two requests are made in order, and only for flags that are set, so a card with neither flag
 * triggers no call.
 */
internal suspend fun loadCardState(
    card: CardItem,
    viewModel: CardSettingsViewModel,
) {
    // Load card restrictions
    if (card.hasPaymentConfigurationFeature) {
        viewModel.getCardRestrictions(card.id)
    }

    // Load cards tokenization status
    if (card.hasAddingWalletFeature) {
        viewModel.checkIfCardIsTokenized(
            cardId = card.id,
            limitedPan = card.limitedPan,
        )
    }
}
