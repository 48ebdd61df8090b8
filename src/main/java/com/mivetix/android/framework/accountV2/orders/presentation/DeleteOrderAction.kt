/*
 * Deletes the order held as pending removal and routes the outcome into Compose state. The view
 * model's delete call returns a resource that is observed once against the lifecycle owner.
 * Success writes the response message into the message state, and failure writes the exception
 * into the error state.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce

internal class DeleteOrderAction(
    private val viewModel: OpenOrdersViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val orderToRemove: androidx.compose.runtime.MutableState<OpenOrderListItem.Order?>,
    private val messageToShow: androidx.compose.runtime.MutableState<String>,
    private val errorToShow: androidx.compose.runtime.MutableState<Exception?>,
) : () -> Unit {
    override fun invoke() {
        // Throws IllegalStateException when no order is pending, so invoke only after an order has
        // been set.
        val order = orderToRemove.value ?: error("Required value was null.")
        viewModel.deleteOrder(order).observeResourceOnce(lifecycleOwner) { resource ->
            orderToRemove.value = null
            when (resource) {
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    val deleteResponse = resource.data
                    messageToShow.value = deleteResponse.message
                }
                is Resource.Error -> {
                    errorToShow.value = resource.exception
                }
            }
        }
    }
}
