/*
 * Click handler that closes the lock dialog and only then starts card replacement through
 * onCardReplacement.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.runtime.MutableState

internal class ReplaceCardAction(
    private val onCardReplacement: () -> Unit,
    private val isLockCardDialogDisplayed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLockCardDialogDisplayed.value = false
        onCardReplacement()
    }
}
