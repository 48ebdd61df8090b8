/*
 * Deletes the order currently held for removal through the view model and routes the outcome into
 * shared UI state. A success puts the response message into messageToShow, and an error puts its
 * exception into errorToShow.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce

internal class ConfirmDeleteOrder(
    private val openOrdersViewModel: CryptocurrenciesOpenOrdersViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val orderToRemove: MutableState<CryptocurrenciesOpenOrderItem?>,
    private val messageToShow: MutableState<String?>,
    private val errorToShow: MutableState<Exception?>
) : () -> Unit {
    override fun invoke() {
        // orderToRemove.value is read at the moment of invocation and may be null if
        // SetOrderToRemove was never called.
        openOrdersViewModel
            .deleteOrder(orderToRemove.value)
            .observeResourceOnce(lifecycleOwner) {
                // Runs for each resource handed to the observer, Loading included, so the pending
                // order is cleared before the outcome is known.
                orderToRemove.value = null

                // Loading changes nothing beyond the clearing above.
                when (it) {
                    is Resource.Loading -> {}
                    is Resource.Success -> messageToShow.value = it.data.message
                    is Resource.Error -> errorToShow.value = it.exception
                }
            }
    }
}
