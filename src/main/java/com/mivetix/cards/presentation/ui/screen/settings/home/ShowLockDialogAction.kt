/*
 * Function object that opens the lock-card dialog by setting the shared isLockCardDialogDisplayed
 * state to true.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.runtime.MutableState

internal class ShowLockDialogAction(
    private val isLockCardDialogDisplayed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLockCardDialogDisplayed.value = true
    }
}
