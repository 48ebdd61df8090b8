/*
 * Resets the shown message to an empty string first, then triggers a view model refresh, in that
 * order on each call.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

internal class ClearMessageThenRefresh(
    private val viewModel: OpenOrdersViewModel,
    private val messageToShow: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        messageToShow.value = ""
        viewModel.refresh()
    }
}
