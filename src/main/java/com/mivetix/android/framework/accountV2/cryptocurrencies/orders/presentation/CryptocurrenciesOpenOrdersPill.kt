/*
 * Compose screen for a list of open cryptocurrency orders, with a status filter row above it and a
 * delete flow. CryptocurrenciesOrdersPill collects the open-orders view model's uiState and
 * renders the filter row and the order list inside UpdateableContent, which handles refresh. Three
 * saveable holders decide which of three dialogs is visible: the pending order drives the
 * confirmation, a message string drives the message dialog, and an exception drives the error
 * dialog. The filter row reads filtersSettings from the same view model and sends changes back
 * through changeFilterState, and the popup is a thin wrapper over Dropdown.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabViewModel
import com.mivetix.android.framework.common.ui.BottomRoundedListOrDefault
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState

import com.mivetix.android.framework.R

/**
 * Entry composable for the orders pill. It takes the tab's view model only to stamp the
 * last-updated time, and the open-orders view model, resolved through Koin by default, for data,
 * filters, refresh and deletion.
 */
@Composable
fun CryptocurrenciesOrdersPill(
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel,
    modifier: Modifier = Modifier,
    model: CryptocurrenciesOpenOrdersViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // While this is composed, the system back press goes to onBackPressed instead of the default
    // handling.
    BackHandler(onBack = onBackPressed)
    // Loading is the value before the first emission, so UpdateableContent always has a state to
    // render. Collection pauses while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // Keyed on uiState, so the effect runs again whenever a state that is not equal to the
    // previous one arrives, Loading included, and each run stamps the tab's last-updated time.
    LaunchedEffect(uiState) {
        cryptocurrenciesViewModel.updateLastUpdatedTime()
    }

    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = { model.refresh() },
    ) { openOrders ->
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-null order is what makes the delete confirmation visible. rememberSaveable
            // keeps it across configuration changes; the item is Parcelable, so it fits in a
            // Bundle.
            val orderToRemove = rememberSaveable(init = OrderToRemoveState)
            // A non-null, non-empty string makes the message dialog visible. Both of its callbacks
            // reset it.
            val messageToShow = rememberSaveable(init = MessageToShowState)
            // A non-null exception makes the error dialog visible.
            val errorToShow = rememberSaveable(init = ErrorToShowState)
            // Read here during composition because ConfirmDeleteOrder runs later from a click
            // callback, where CompositionLocals cannot be read.
            val lifecycleOwner = LocalLifecycleOwner.current

            // The filter row sits inside the same scrolling column as the list, so it scrolls away
            // with the orders.
            CryptocurrenciesOrderStatusFilter(
                modifier = Modifier.padding(SQTheme.spacings.baseline),
                openOrdersViewModel = model
            )

            // Keyed on the view model, so the same instance is reused across recompositions until
            // a different model is supplied.
            val emptyMessage = remember(model) { CryptocurrenciesOrdersEmptyMessage(model) }
            // Keyed on the saveable holder, which stays the same object across recompositions, so
            // the item content is built once and shares the pending-order state with the
            // confirmation dialog.
            val itemContent = remember(orderToRemove) { OpenOrderItemContent(orderToRemove) }
            BottomRoundedListOrDefault(
                items = openOrders,
                // Class instances cannot be passed as composable lambdas (no runtime bridge);
                // lambdas call them
                default = { emptyMessage() },
                itemFactory = { index, item -> itemContent(index, item) },
            )

            // Evaluated on every composition. With no pending order the description is empty,
            // which is harmless because the dialog is then hidden.
            // Confirm reads orderToRemove when the delete starts; the result arrives later through
            // the observer, which clears the pending order and shows a message or error dialog.
            ConfirmationDialog(
                title = stringResource(id = R.string.sq_delete_order),
                text = stringResource(
                    id = R.string.sq_delete_order_confirm,
                    orderToRemove.value?.description ?: ""
                ),
                isVisible = orderToRemove.value != null,
                onConfirm = ConfirmDeleteOrder(
                    openOrdersViewModel = model,
                    lifecycleOwner = lifecycleOwner,
                    orderToRemove = orderToRemove,
                    messageToShow = messageToShow,
                    errorToShow = errorToShow,
                ),
                onDeny = ClearOrderToRemove(orderToRemove),
                onDismiss = ClearOrderToRemoveOnBoolean(orderToRemove),
            )
            // Confirm and dismiss both clear the message and reload, so the deleted order leaves
            // the list however the dialog is closed.
            MessageDialog(
                text = messageToShow.value ?: "",
                isVisible = !messageToShow.value.isNullOrEmpty(),
                onConfirm = ClearMessageAndRefresh(model, messageToShow),
                onDismiss = ClearMessageAndRefreshOnDismiss(model, messageToShow),
            )
            // Both callbacks only clear the error. Unlike the message dialog, they do not reload,
            // so the list stays as it was before the failed delete.
            ErrorMessageDialog(
                exception = errorToShow.value,
                isVisible = errorToShow.value != null,
                onConfirm = ClearErrorToShow(errorToShow),
                onDismiss = ClearErrorToShowOnDismiss(errorToShow),
            )
        }
    }
}

/**
 * One order row with three parts: the action label on the left, quantity, limit and status in a
 * weighted middle column, and the date, the time and an optional delete link on the right.
 */
@Composable
fun CryptocurrenciesOpenOrderItem(
    modifier: Modifier = Modifier,
    openOrder: CryptocurrenciesOpenOrderItem,
    onDeleteClick: (itemOrder: CryptocurrenciesOpenOrderItem) -> Unit,
) {
    Row(
        modifier = modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Falls back from actionText to the name of actionValue, then to an empty string when both
        // are null.
        Text(
            modifier = Modifier,
            text = openOrder.actionText ?: openOrder.actionValue?.name ?: "",
            color = openOrder.actionColor,
            style = SQTheme.typography.captionRegular
        )
        // weight(1F) gives this column all the width the label and the right column leave free, so
        // the right column only takes the space its own text needs.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(end = SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Price(
                price = openOrder.quantity ?: "",
                currency = openOrder.baseCurrency,
                textStyle = SQTheme.typography.captionRegular
            )
            // Fills the limit and the quote currency into the format string. A null limit becomes
            // an empty string, and the currency text still appears.
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.xSmall),
                text = stringResource(R.string.sq_crypto_order_limit,
                    openOrder.limit ?: "",
                    openOrder.quoteCurrency),
                style = SQTheme.typography.captionRegular
            )
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.xSmall),
                text = openOrder.status ?: "",
                style = SQTheme.typography.footnoteMedium
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = openOrder.dateIn ?: "",
                style = SQTheme.typography.captionRegular
            )
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.xSmall),
                text = openOrder.timeIn ?: "",
                style = SQTheme.typography.captionRegular
            )

            // The delete link appears only for deletable orders. If the flag changes while the row
            // is shown, the link animates in or out rather than jumping.
            AnimatedVisibility(visible = openOrder.deletable) {
                // The click hands the whole item to onDeleteClick, so the caller can show its
                // description in the confirmation.
                Text(
                    modifier = Modifier
                        .clickable { onDeleteClick(openOrder) }
                        .padding(top = SQTheme.spacings.xSmall),
                    text = stringResource(id = R.string.sq_delete_order),
                    color = MaterialTheme.colors.secondary,
                    style = SQTheme.typography.footnoteMedium
                )
            }
        }
    }
}

/**
 * Shows the current status selection as a button that opens a multi-select popup. Nothing is drawn
 * when the settings say filters are hidden.
 */
@Composable
fun CryptocurrenciesOrderStatusFilter(
    modifier: Modifier = Modifier,
    openOrdersViewModel: CryptocurrenciesOpenOrdersViewModel,
) {
    val filtersSettings by openOrdersViewModel.filtersSettings.collectAsState()

    // The return comes before rememberSaveable, so while filters are hidden the popup flag leaves
    // composition, and it starts closed again when they reappear.
    if (!filtersSettings.showFilters) return

    var showDisplayFilter by rememberSaveable(init = ShowDisplayFilterState)

    // With every filter selected, the button shows the single "all" string. Otherwise the active
    // filters' labels are joined, for example labels A and B become "A, B", and the result is
    // inserted into the statuses format string.
    val textToDisplay = if (filtersSettings.areAllSelected) {
            stringResource(R.string.sq_order_status_all)
        } else {
            filtersSettings.activeFilters
                .map { stringResource(it.labelRes) }.joinToString(", ")
        }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Each tap flips the flag, so a second tap on the button closes the popup.
            FilterDisplayButton(
                onClick = {
                    showDisplayFilter = !showDisplayFilter
                },
                selectedValue = stringResource(
                    id = R.string.sq_crypto_order_statuses,
                    textToDisplay
                ),
            )
            // The selection flag from the popup is dropped. The view model receives only the
            // tapped status and decides the new state itself.
            CryptocurrenciesDisplayFilterPopup(
                filterSettings = filtersSettings, isExpanded = showDisplayFilter,
                onDismiss = { showDisplayFilter = false },
                onFilterSelected = { filterItem: CryptocurrenciesOpenOrdersFiltersItem.OrderStatus, _ ->
                    openOrdersViewModel.changeFilterState(filterItem)
                }
            )
        }
}

/**
 * Maps the filter settings onto Dropdown: every filter is listed and the active ones are marked as
 * selected.
 */
@Composable
fun CryptocurrenciesDisplayFilterPopup(
    modifier: Modifier = Modifier,
    filterSettings: CryptocurrenciesOpenOrdersFiltersItem,
    isExpanded: Boolean,
    onDismiss: () -> Unit,
    onFilterSelected: (filterItem: CryptocurrenciesOpenOrdersFiltersItem.OrderStatus, isSelected: Boolean) -> Unit
) {
    // Each item's label comes from CryptocurrenciesDisplayFilterPopupLabel. Selections go straight
    // to onFilterSelected, with the tapped item and its selected flag.
    Dropdown(
        modifier = modifier,
        isExpanded = isExpanded,
        // An object cannot be passed as a composable lambda (no runtime bridge)
        itemToStringMapper = { CryptocurrenciesDisplayFilterPopupLabel(it) },
        items = filterSettings.allFilters,
        selectedItems = filterSettings.activeFilters,
        onDismiss = onDismiss,
        onItemSelected = onFilterSelected
    )
}
