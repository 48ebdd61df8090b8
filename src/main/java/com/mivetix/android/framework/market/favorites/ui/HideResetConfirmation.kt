package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.MutableState

/**
 * Action to hide the confirmation for resetting the quotes list.
 *
 * @property showConfirmationResetListDelegate The state variable that determines whether the confirmation is shown.
 */
internal class HideResetConfirmation(
    private val showConfirmationResetListDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {

    /**
     * Only hides the dialog, for either answer; it does not reset the list.
     */
    override fun invoke(confirmed: Boolean) {
        showConfirmationResetListDelegate.value = false
    }
}
