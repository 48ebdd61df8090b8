/*
 * Compose-state callback that clears the shown error by setting it back to null.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

internal class ClearErrorAction(
    private val errorToShow: androidx.compose.runtime.MutableState<Exception?>,
) : () -> Unit {
    override fun invoke() {
        errorToShow.value = null
    }
}
