/*
 * Click handler that confirms a card lock: it closes the lock dialog, records that a lock was
 * requested and asks the view model to lock this card.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.runtime.MutableState

import com.mivetix.cards.presentation.model.card.CardItem

internal class LockCardAction(
    private val viewModel: CardSettingsViewModel,
    private val card: CardItem,
    private val isLockCardDialogDisplayed: MutableState<Boolean>,
    private val lockCardRequest: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLockCardDialogDisplayed.value = false
        lockCardRequest.value = true
        viewModel.lockCard(card.id)
    }
}
