/*
 * Function object that hides the lock-card dialog by setting the shared isLockCardDialogDisplayed
 * state to false.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.runtime.MutableState

internal class DismissLockDialogAction(
    private val isLockCardDialogDisplayed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLockCardDialogDisplayed.value = false
    }
}
