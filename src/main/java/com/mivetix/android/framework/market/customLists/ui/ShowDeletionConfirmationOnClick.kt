/*
 * A click callback that sets the given deletion-confirmation flag to true. It never sets the flag
 * back to false.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.MutableState

internal class ShowDeletionConfirmationOnClick(private val showDeletionConfirmation: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeletionConfirmation.value = true
    }
}
