/*
 * Resets the shared error state to null, so anything reading errorToShow no longer has an error to
 * show.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

internal class ClearErrorToShowOnDismiss(
    private val errorToShow: MutableState<Exception?>,
) : () -> Unit {
    override fun invoke() {
        errorToShow.value = null
    }
}
