/*
 * Closes the remove-all confirmation by clearing the shared flag; the Boolean argument is ignored.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.MutableState

internal class HideRemoveAllConfirmation(private val showConfirmationRemoveAllQuotes: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showConfirmationRemoveAllQuotes.value = false
    }
}
