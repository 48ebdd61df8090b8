/*
 * Renders the open orders section: a title, a scrollable list of order rows (or a fallback when
 * there are none), and dialogs for delete confirmation, result messages, errors and a one-time
 * alert. Three pieces of saveable state are shared between the row content and the dialog actions:
 * the order pending removal, a message string and an error. Each dialog's visibility is derived
 * only from that state, so setting a value opens its dialog and clearing it closes it. Callers run
 * the section as a composable through its invoke operator.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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

internal class OpenOrdersContent(
    private val openOrders: OpenOrdersItem,
    private val onQuoteClick: (stockKey: String) -> Unit,
    private val onModifyOrder: (stockKey: String, orderId: Long) -> Unit,
    private val viewModel: OpenOrdersViewModel,
) {
    @Composable
    operator fun invoke() {
        // The whole column scrolls, list included, and the remembered scroll state keeps the
        // position across recompositions.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-null order opens the delete confirmation; every exit path, including success
            // and error of the delete call, resets it to null so the dialog closes.
            val orderToRemove = rememberSaveable(init = OrderToRemoveFactory)
            // An empty message means no message dialog is shown.
            val messageToShow = rememberSaveable(init = MessageToShowInitializer)
            // A null error hides the error dialog, and any non-null exception opens it.
            val errorToShow = rememberSaveable(init = ErrorToShowInitializer)
            val lifecycleOwner = LocalLifecycleOwner.current
            ContainerTitle(
                title = stringResource(id = R.string.sq_open_orders),
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline)
            )
            // Keyed on the three inputs so the row content object is rebuilt only when one of them
            // changes; the orderToRemove holder from rememberSaveable is the same instance across
            // recompositions.
            val rowContent = remember(onQuoteClick, orderToRemove, onModifyOrder) {
                OpenOrderRowContent(
                    onQuoteClick = onQuoteClick,
                    orderToRemove = orderToRemove,
                    onModifyOrder = onModifyOrder,
                )
            }
            BottomRoundedListOrDefault(
                items = openOrders.items,
                default = noOrdersContent,
                // A class instance cannot be passed as a composable lambda (no runtime bridge); a
                // lambda calls it
                itemFactory = { index, item -> rowContent(index, item) },
            )
            ConfirmationDialog(
                title = stringResource(id = R.string.sq_delete_order),
                text = stringResource(
                    id = R.string.sq_delete_order_confirm,
                    "${orderToRemove.value?.quantity ?: ""}\u00A0${orderToRemove.value?.symbol ?: ""}"
                ),
                isVisible = orderToRemove.value != null,
                onConfirm = DeleteOrderAction(
                    viewModel = viewModel,
                    lifecycleOwner = lifecycleOwner,
                    orderToRemove = orderToRemove,
                    messageToShow = messageToShow,
                    errorToShow = errorToShow,
                ),
                onDeny = ClearOrderToRemoveAction(orderToRemove),
                onDismiss = ClearOrderToRemoveOnConfirm(orderToRemove),
            )
            // Closing the success message reloads the list, so the deleted order disappears.
            MessageDialog(
                text = messageToShow.value,
                isVisible = messageToShow.value != "",
                onConfirm = ClearMessageAndRefresh(viewModel, messageToShow),
                onDismiss = ClearMessageThenRefresh(viewModel, messageToShow),
            )
            ErrorMessageDialog(
                exception = errorToShow.value,
                isVisible = errorToShow.value != null,
                onConfirm = ClearErrorAction(errorToShow),
                onDismiss = ClearErrorOnDismiss(errorToShow),
            )
            // The alert that came with the order the screen was opened for is shown once; a new
            // message brings the dialog back.
            val alertMessage = openOrders.alertMessage
            // Keying on alertMessage resets the flag to false whenever the message changes. Saving
            // it keeps a dismissed alert closed across configuration changes.
            var alertDismissed by rememberSaveable(alertMessage) { mutableStateOf(false) }
            MessageDialog(
                text = alertMessage.orEmpty(),
                isVisible = !alertMessage.isNullOrEmpty() && !alertDismissed,
                onConfirm = { alertDismissed = true },
                onDismiss = { alertDismissed = true },
            )
        }
    }
}
