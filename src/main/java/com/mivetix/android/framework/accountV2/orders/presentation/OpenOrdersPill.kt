/*
 * Shows a card of open orders and the row pieces drawn inside it. OpenOrdersPill collects the view
 * model's UI state and reports a tracker screen. It passes loaded OpenOrdersItem data to
 * UpdateableContent, whose refresh calls back into the same view model. Each order row shows
 * quantity, symbol, price, validity, status and an optional overflow menu. Menu choices reach the
 * caller as modify or delete callbacks that carry the whole order.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderOptionItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrdersItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds the empty-state text as a ready lambda, so callers can fill a composable slot without
 * building a new lambda each time.
 */
internal val noOrdersContent: @Composable () -> Unit = @Composable {
    NoOrdersText()
}

/**
 * orderId only matters when no viewModel is passed, because it is handed to Koin as the parameter
 * that builds the default view model.
 */
@Composable
fun OpenOrdersPill(
    modifier: Modifier = Modifier,
    orderId: String? = null,
    viewModel: OpenOrdersViewModel = koinViewModel { parametersOf(orderId) },
    onQuoteClick: (String) -> Unit,
    onModifyOrder: (stockKey: String, orderId: Long) -> Unit,
) {
    // Until the flow emits, the screen starts from Loading; collection follows the lifecycle and
    // pauses while the owner is below the started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    TrackerEffect(TrackerScreenItem.Account.OpenOrders)
    // Pull-to-refresh or retry goes back through viewModel.refresh(), which updates the same
    // uiState collected above.
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = { viewModel.refresh() },
    ) { openOrders: OpenOrdersItem ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation(),
        ) {
            // OpenOrdersContent is called inside the remember calculation and its result is
            // invoked at once. The result is rebuilt only when one of the four keys changes;
            // otherwise the cached value is invoked again on recomposition.
            remember(openOrders, onQuoteClick, onModifyOrder, viewModel) {
                OpenOrdersContent(
                    openOrders = openOrders,
                    onQuoteClick = onQuoteClick,
                    onModifyOrder = onModifyOrder,
                    viewModel = viewModel,
                )
            }()
        }
    }
}

@Composable
internal fun NoOrdersText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.sq_empty_orders_list),
        modifier = modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular,
    )
}

@Composable
internal fun OpenOrderItem(
    modifier: Modifier = Modifier,
    order: OpenOrderListItem.Order,
    onOrderClick: (OpenOrderListItem.Order) -> Unit,
    onDeleteOrder: (OpenOrderListItem.Order) -> Unit,
    onModifyOrder: (OpenOrderListItem.Order) -> Unit,
) {
    Row(
        modifier = modifier
            .clickable {
                // A tap anywhere on the row reports the order, except on the menu icon, which
                // handles its own clicks.
                onOrderClick(order)
            }
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The label is skipped when the symbol is null or empty; quantity 10 with symbol ABC reads
        // "10 × ABC".
        if (!order.symbol.isNullOrEmpty()) {
            Text(
                text = "${order.quantity} \u00d7 ${order.symbol}",
                style = SQTheme.typography.bodyRegular,
            )
        }
        // The weighted spacer takes the free width, pushing price, the validity/status column and
        // the menu to the end of the row.
        Spacer(Modifier.weight(1f))
        // A null limit shows as an empty price. The price is aligned to the row bottom, while the
        // other children sit at the top.
        Price(
            modifier = Modifier
                .align(Alignment.Bottom)
                .padding(end = SQTheme.spacings.small),
            price = order.limit ?: "",
            currency = order.currency,
            textAlign = TextAlign.End,
        )
        Column(
            modifier = Modifier.padding(end = SQTheme.spacings.small),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top,
        ) {
            // Missing validity or status still give an empty Text, so the column keeps its
            // two-line layout.
            Text(
                text = order.validity ?: "",
                style = SQTheme.typography.bodyRegular,
            )
            Text(
                text = order.status ?: "",
                color = MaterialTheme.colors.secondary,
                style = SQTheme.typography.captionRegular,
            )
        }
        OpenOrderItemDropdown(
            modifier = Modifier.align(Alignment.CenterVertically),
            order = order,
            onDeleteOrder = onDeleteOrder,
            onModifyOrder = onModifyOrder,
        )
    }
}

@Composable
internal fun OpenOrderHeaderItem(modifier: Modifier = Modifier, header: OpenOrderListItem.Header) {
    // A null label draws an empty, padded line.
    Text(
        text = header.label ?: "",
        modifier = modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small,
        ),
        style = SQTheme.typography.bodyRegular,
    )
}

@Composable
private fun OpenOrderItemDropdown(
    modifier: Modifier = Modifier,
    order: OpenOrderListItem.Order,
    onDeleteOrder: (OpenOrderListItem.Order) -> Unit,
    onModifyOrder: (OpenOrderListItem.Order) -> Unit,
) {
    // Rows without actions return before any state is remembered, so they get no icon and no menu.
    if (!order.hasActions()) return

    // rememberSaveable keeps the open or closed flag across configuration changes and process
    // recreation.
    var showOptionsDropdown by rememberSaveable(init = ShowOptionsDropdownInitializer)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Tapping the icon flips the flag, so a second tap closes an open menu.
        Icon(
            painter = painterResource(R.drawable.sq_ic_vertical_menu),
            contentDescription = stringResource(R.string.sq_action),
            modifier = Modifier.clickable { showOptionsDropdown = !showOptionsDropdown },
            tint = MaterialTheme.colors.secondary,
        )
        // Labels come from OpenOrderLabelProvider; dismissing sets the flag to false, while the
        // selection handler only forwards the choice.
        Dropdown(
            items = order.options,
            itemToStringMapper = { option -> OpenOrderLabelProvider(option) },
            isExpanded = showOptionsDropdown,
            onDismiss = { showOptionsDropdown = false },
            onItemSelected = {
                when (it) {
                    // Both options forward the full order rather than its id, leaving id
                    // extraction to the caller.
                    OpenOrderOptionItem.MODIFY -> onModifyOrder(order)
                    OpenOrderOptionItem.DELETE -> onDeleteOrder(order)
                }
            },
        )
    }
}
