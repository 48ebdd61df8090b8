/*
 * Forwards a switch toggle to the view model's ATM handler with this card's id, ignoring the
 * checked value.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import com.mivetix.cards.presentation.model.card.CardItem

internal class AtmSwitchAction (
    private val viewModel: CardSettingsViewModel,
    private val card: CardItem
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        viewModel.onAtmSwitched(card.id)
    }
}
