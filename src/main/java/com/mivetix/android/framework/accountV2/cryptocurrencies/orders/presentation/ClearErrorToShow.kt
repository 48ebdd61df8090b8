/*
 * Resets the shared error state to null, so anything reading errorToShow stops showing an error.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

internal class ClearErrorToShow(
    private val errorToShow: MutableState<Exception?>,
) : () -> Unit {
    override fun invoke() {
        errorToShow.value = null
    }
}
