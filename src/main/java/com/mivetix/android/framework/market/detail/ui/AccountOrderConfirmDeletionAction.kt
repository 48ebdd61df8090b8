/*
 * Wraps an order deletion in a no-argument callback. The caller owns the two MutableStates it
 * fills, and the result is observed once through the given lifecycle owner.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.accountV2.orders.presentation.OpenOrdersViewModel
import com.mivetix.android.framework.accountV2.orders.presentation.model.OrderItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce

// Deletes the order, stores the outcome in the given states and closes the dialog right away.
internal class AccountOrderConfirmDeletionAction(
    private val openOrdersViewModel: OpenOrdersViewModel,
    private val order: OrderItem,
    private val lifecycleOwner: LifecycleOwner,
    private val onDismiss: () -> Unit,
    private val successMessage: MutableState<String?>,
    private val exception: MutableState<Exception?>,
): () -> Unit by {
    /**
     * The Loading case does nothing. Only the Success and Error outcomes write into a state.
     */
    openOrdersViewModel.deleteOrder(order).observeResourceOnce(lifecycleOwner) {
        when (it) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                successMessage.value = it.data.message
            }
            is Resource.Error -> {
                // An error leaves successMessage untouched, so a message from an earlier success
                // stays until it is cleared.
                exception.value = it.exception
            }
        }
    }
    /**
     * This runs right after the observer is registered and does not wait for the result, so the
     * dialog can close while the deletion is still pending.
     */
    onDismiss()
}
