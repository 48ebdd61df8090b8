package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrdersItem
import com.mivetix.android.framework.common.ui.BottomRoundedListOrDefault
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Body of the open orders screen: lists headers and orders and drives the delete confirmation,
 * success message and error dialogs from saved state.
 */
private class OpenOrdersContent(
    private val openOrders: OpenOrdersItem,
    private val onQuoteClick: (symbol: String) -> Unit,
    private val onModifyOrder: (accountId: String, id: Long) -> Unit,
    private val viewModel: OpenOrdersViewModel,
) {
    @Composable
    operator fun invoke() {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-null order opens the delete confirmation; every exit path, including success
            // and error of the cancel call, resets it to null so the dialog closes.
            var orderToRemove: OpenOrderListItem.Order? by rememberSaveable(init = OrderToRemoveFactory)
            var messageToShow: String by rememberSaveable { mutableStateOf("") }
            var errorToShow: Exception? by rememberSaveable { mutableStateOf<Exception?>(null) }
            // Read here because CompositionLocals cannot be read inside the confirm callback,
            // which runs outside composition.
            val lifecycleOwner = LocalLifecycleOwner.current
            ContainerTitle(
                title = stringResource(id = R.string.sq_open_orders),
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline)
            )
            BottomRoundedListOrDefault(
                items = openOrders.openOrderListItems,
                placeholder = {},
            ) { item: OpenOrderListItem, _ ->
                when (item) {
                    is OpenOrderListItem.Header -> OrdersHeader(header = item)
                    is OpenOrderListItem.Order -> OpenOrder(
                        order = item,
                        onQuoteClick = onQuoteClick,
                        onCancel = { orderToRemove = it },
                        onModify = onModifyOrder,
                    )
                }
            }
            ConfirmationDialog(
                title = stringResource(id = R.string.sq_delete_order),
                message = stringResource(
                    id = R.string.sq_delete_order_confirm,
                    "${orderToRemove?.quantity ?: ""}\u00A0${orderToRemove?.symbol ?: ""}"
                ),
                isOpen = orderToRemove != null,
                confirm = {
                    viewModel.cancelOrder(
                        order = orderToRemove ?: error("Confirmed order should not be null"),
                        lifecycleOwner = lifecycleOwner,
                        onSuccess = {
                            orderToRemove = null
                            messageToShow = it
                        },
                        onError = {
                            orderToRemove = null
                            errorToShow = it
                        }
                    )
                },
                dismiss = { orderToRemove = null },
                onDismissRequest = { orderToRemove = null }
            )
            // An empty message means no message dialog is shown
            MessageDialog(
                message = messageToShow,
                isOpen = messageToShow != "",
                confirm = { messageToShow = "" },
                dismiss = { messageToShow = "" }
            )
            // A null exception keeps the dialog closed; both buttons clear it.
            ErrorMessageDialog(
                exception = errorToShow,
                isOpen = errorToShow != null,
                confirm = { errorToShow = null },
                dismiss = { errorToShow = null }
            )
        }
    }
}
