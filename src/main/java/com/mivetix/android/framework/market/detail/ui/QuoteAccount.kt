/*
 * Renders the account card on a quote's detail screen: a tab row whose selection switches, with an
 * animation, between the user's holdings, open orders and transactions for that quote. Each tab's
 * composable collects a UiState from its own Koin view model, built from the quote or from its
 * parsed stock key. It passes that state to a shared section that draws the rows with dividers
 * between them, or shows an empty-state text. Each row lays out its fields in a ConstraintLayout
 * through constraint helper functions. Deleting an order goes through a confirm dialog whose
 * action writes a success message or an exception into saveable states, and those states then show
 * a result dialog that triggers a list refresh, or an inline error.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.QuotedAssetItem
import com.mivetix.android.framework.accountV2.orders.presentation.OpenOrdersViewModel
import com.mivetix.android.framework.accountV2.orders.presentation.model.OrderItem
import com.mivetix.android.framework.accountV2.transactions.presentation.ShowTransactionDetails
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.market.detail.ui.model.AccountTabItem
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ShowMoreButton
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point of the card. It draws nothing until the view model reports a usable default tab,
 * then keeps the selected tab in saveable state and hands it to QuoteAccountTab for the content.
 */
@Composable
internal fun QuoteAccount(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    quoteAccountViewModel: QuoteAccountViewModel = koinViewModel(),
    onAllTransactionsClick: (QuoteItem) -> Unit,
) {
    // Collected with an initial value, so the first composition already has a setting to test
    // before the view model's flow emits.
    val tabsSetting by quoteAccountViewModel.tabsSetting.collectAsState(TabsSettingItem.empty())

    // A default index of -1 means there is no tab to select, so the card is skipped entirely;
    // without this return, tabs[-1] below would throw.
    if (tabsSetting.defaultTabIndex == -1) return

    Card(elevation = CardDefaults.noElevation(), modifier = modifier.padding(horizontal = SQTheme.spacings.baseline)) {
        Column {
            // Keyed on the whole setting, so a new setting resets the selection to its default
            // tab, while a user's choice under the same setting survives configuration changes.
            var selectedTab by rememberSaveable(tabsSetting) { mutableStateOf(tabsSetting.tabs[tabsSetting.defaultTabIndex]) }

            Tabs(
                tabsSetting = tabsSetting,
                tabToStringMapper = { QuoteAccountTabLabel(it) },
                onTabSelected = { selectedTab = it },
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            )

            // The content lambda receives the animation's target tab rather than reading
            // selectedTab, so the outgoing tab keeps drawing its own content while the transition
            // runs.
            AnimatedContent(
                targetState = selectedTab,
                label = "quote_detail_account_tab_transition",
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .fillMaxWidth()
            ) { tab ->
                QuoteAccountTab(tab, quote, onAllTransactionsClick)
            }
        }
    }
}

/**
 * Shared list section for the three tabs. UpdateableContent handles loading and error, and this
 * code only decides between rows and the empty text.
 */
@Composable
private fun <T> AccountSection(
    model: UiState<List<T>>,
    modifier: Modifier = Modifier,
    @StringRes noDataStringRes: Int,
    trailingContent: (@Composable (modifier: Modifier) -> Unit)? = null,
    content: @Composable (T, Modifier) -> Unit,
) {
    // Shown inside the screen's lazy list, so the section neither scrolls nor fills the screen.
    UpdateableContent(
        uiState = model,
        showLastTimeUpdated = false,
        fillMaxSize = false,
        scrollVertically = false,
        errorAndLoadingBottomPadding = SQTheme.spacings.baseline,
    ) { items ->
        if (items.isNotEmpty()) {
            Column(modifier) {
                items.forEachIndexed { index, item ->
                    content(item, Modifier.fillMaxWidth())
                    // Dividers go only between rows; for three items, a divider follows index 0
                    // and index 1 but not the last row.
                    if (index < items.lastIndex) SQDivider()
                }
                // The trailing content follows the last row and is only reached for a non-empty
                // list, so an empty section never shows it.
                trailingContent?.invoke(Modifier.fillMaxWidth())
            }
        } else {
            // The same modifier the row Column would get goes to the empty text instead, so
            // callers' padding applies in both cases.
            EmptySection(noDataStringRes, modifier = modifier)
        }
    }
}

/**
 * The assets view model is created with the quote as its Koin parameter, so each quote gets
 * holdings scoped to it.
 */
@Composable
internal fun QuoteAccountAssets(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    model: QuoteAccountAssetsViewModel = koinViewModel { parametersOf(quote) },
) {
    // This delegate shadows the view-model parameter of the same name; from here on `model` is the
    // collected UiState.
    val model by model.assets.collectAsStateWithLifecycle()
    AccountSection(model, modifier, noDataStringRes = R.string.sq_no_asset) { item, modifier ->
        AccountAssetItem(item, modifier)
    }
}

/**
 * One holding row. Each constrainAs block receives the refs of its neighbours, so moving a field
 * means updating the helpers of the fields linked to it.
 */
@Composable
private fun AccountAssetItem(item: QuotedAssetItem, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier) {
        val (quantity, symbol, unitCost, total, variation) = createRefs()

        val spacings = SQTheme.spacings
        Text(
            text = item.quantity,
            style = SQTheme.typography.bodyMedium,
            modifier = Modifier.constrainAs(quantity) { assetQuantityConstraints(spacings, total) },
        )

        Text(
            text = item.symbol,
            overflow = TextOverflow.Ellipsis,
            style = SQTheme.typography.bodyMedium,
            modifier = Modifier.constrainAs(symbol) { assetSymbolConstraints(quantity, spacings, unitCost) }
        )

        // A missing unit cost is passed as an empty price string rather than hiding the Price
        // composable, which keeps the unitCost ref in place for its neighbours' constraints.
        Price(
            price = item.unitCost ?: "",
            currency = item.unitCostCurrency,
            textStyle = SQTheme.typography.bodyMedium,
            modifier = Modifier.constrainAs(unitCost) { assetUnitCostConstraints(variation, spacings, quantity) },
        )

        Price(
            price = item.total,
            currency = item.totalCurrency,
            textStyle = SQTheme.typography.captionRegular,
            modifier = Modifier.constrainAs(total) { assetTotalConstraints(quantity, spacings, variation) },
        )

        ProductVariation(
            asset = item, modifier = Modifier.constrainAs(variation) { assetVariationConstraints(spacings) },
        )
    }
}

/**
 * Two view models work together: the key-scoped one supplies the open-order list, and the shared
 * OpenOrdersViewModel is handed to each row's deletion dialog, which also calls its refresh after
 * a successful delete.
 */
@Composable
internal fun QuoteAccountOrders(
    stockKey: StockKeyItem,
    modifier: Modifier = Modifier,
    model: QuoteAccountOpenOrdersViewModel = koinViewModel { parametersOf(stockKey) },
    openOrdersViewModel: OpenOrdersViewModel = koinViewModel { parametersOf() },
) {
    // Each row's content below keeps its own saveable showConfirmDelete flag, so opening one row's
    // dialog does not affect the others.
    val orders by model.openOrders.collectAsStateWithLifecycle()

    AccountSection(
        model = orders,
        modifier = modifier,
        noDataStringRes = R.string.sq_no_recent_orders,
        content = { order, modifier ->
            var showConfirmDelete by rememberSaveable { mutableStateOf(false) }

            AccountOrderItem(item = order, onDeleteClick = { showConfirmDelete = true }, modifier = modifier)
            AccountOrderConfirmDeletion(
                order = order,
                isVisible = showConfirmDelete,
                onDismiss = { showConfirmDelete = false },
                openOrdersViewModel = openOrdersViewModel
            )
        },
    )
}

/**
 * One open-order row. Validity and status sit under the section and quantity, and the limit price
 * sits beside the optional delete button.
 */
@Composable
private fun AccountOrderItem(item: OrderItem, modifier: Modifier = Modifier, onDeleteClick: () -> Unit) {
    ConstraintLayout(modifier) {
        // Six refs are destructured here, and each constrainAs call below must use the matching
        // one.
        val (orderSection, quantity, validity, deleteButton, limitPrice, orderStatus) = createRefs()
        // The quantity is constrained against this barrier, so it ends left of whichever of validity
        // or status starts further left.
        val barrier = createStartBarrier(validity, orderStatus)

        val spacings = SQTheme.spacings
        // Without the delete button, the trailing lines get some room below them
        val trailingModifier = if (!item.deletable) Modifier.padding(bottom = spacings.xSmall) else Modifier
        // A null section shows as an empty text, which keeps the orderSection ref anchored for the
        // quantity, validity, limit and status constraints.
        Text(
            text = item.section?.uppercase() ?: "",
            modifier = Modifier.constrainAs(orderSection) { orderSectionConstraints(spacings) },
            style = SQTheme.typography.bodyRegular,
        )

        Price(
            price = item.quantity ?: "",
            currency = item.symbol,
            textAlign = TextAlign.End,
            textStyle = SQTheme.typography.bodyRegular,
            modifier = Modifier.constrainAs(quantity) { orderQuantityConstraints(orderSection, barrier, spacings) },
        )

        Text(
            text = item.validity ?: "",
            modifier = Modifier.constrainAs(validity) { orderValidityConstraints(spacings, orderSection) },
            style = SQTheme.typography.footnoteRegular,
        )

        // The delete button animates in and out with the item's deletable flag instead of being
        // removed from the layout code, so its ref always exists for the limit price to constrain
        // against.
        AnimatedVisibility(
            visible = item.deletable,
            modifier = Modifier.constrainAs(deleteButton) { orderDeleteConstraints(spacings, limitPrice) }
        ) {
            // The button content is a function over the AnimatedVisibility scope, invoked here
            // with that scope as receiver.
            AccountOrderItemDeleteButtonContent(onDeleteClick = onDeleteClick).invoke(this)
        }

        Price(
            price = item.limit ?: "",
            currency = item.currency,
            textAlign = TextAlign.End,
            textStyle = SQTheme.typography.footnoteRegular,
            modifier = Modifier.constrainAs(limitPrice) { orderLimitConstraints(deleteButton, orderSection, spacings, quantity) }
                .then(trailingModifier),
        )

        Text(
            text = item.status ?: "",
            style = SQTheme.typography.footnoteRegular,
            modifier = Modifier.constrainAs(orderStatus) { orderStatusConstraints(orderSection, spacings) }
                .then(trailingModifier),
        )
    }
}

/**
 * Confirmation and result flow for deleting one order. The dialog's action receives the raw
 * MutableState holders, so it can write the outcome after the confirm dialog is dismissed.
 */
@Composable
private fun AccountOrderConfirmDeletion(
    order: OrderItem,
    isVisible: Boolean,
    openOrdersViewModel: OpenOrdersViewModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // The lifecycle owner is captured here, inside composition, because the click handler that
    // passes it to the action cannot read composition locals.
    val lifecycle = LocalLifecycleOwner.current
    // Both result states are keyed on the order, so a different order starts with no message and
    // no error.
    val successState = rememberSaveable(order) { mutableStateOf<String?>(null) }
    val errorState = rememberSaveable(order) { mutableStateOf<Exception?>(null) }
    var success by successState
    val error by errorState

    if (isVisible) {
        // The confirm text joins quantity and symbol with a no-break space so they stay together
        // when the message wraps.
        AlertDialog(
            modifier = modifier,
            onDismissRequest = onDismiss,
            title = {
                Text(text = stringResource(id = R.string.sq_delete))
            },
            text = {
                val text = stringResource(
                    R.string.sq_delete_order_confirm,
                    "${order.quantity}\u00a0${order.symbol}"
                )
                Text(text = text)
            },
            confirmButton = {
                TextButton(onClick = {
                    AccountOrderConfirmDeletionAction(openOrdersViewModel, order, lifecycle, onDismiss, successState, errorState).invoke()
                }) {
                    // The confirm button reuses the title's delete string.
                    Text(text = stringResource(id = R.string.sq_delete))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(id = R.string.sq_cancel))
                }
            },
        )
    }

    // This dialog depends only on the success message, not on isVisible, so it appears after the
    // confirm dialog has been dismissed; tapping OK or dismissing clears the message and removes
    // the dialog.
    success?.let {
        AlertDialog(
            onDismissRequest = { success = null },
            text = { Text(text = it) },
            confirmButton = {
                TextButton(onClick = { success = null }) {
                    Text(text = stringResource(id = R.string.sq_ok))
                }
            }
        )
        // The refresh runs once per success message, not on every recomposition of this block.
        LaunchedEffect(it) {
            openOrdersViewModel.refresh()
        }
    }

    // The error is drawn inline below the row and is not cleared anywhere in this function; only a
    // new order key resets it.
    error?.let {
        ErrorMessage(
            exception = it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small)
        )
    }
}

/**
 * Transactions tab for one quote. Rows open a detail view through the shared UiStateViewModel, and
 * a trailing button hands the quote back to the caller for the full history.
 */
@Composable
internal fun QuoteAccountTransactions(
    quote: QuoteItem,
    stockKey: StockKeyItem,
    modifier: Modifier = Modifier,
    model: QuoteAccountTransactionsViewModel = koinViewModel { parametersOf(stockKey) },
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    onAllTransactionsClick: (QuoteItem) -> Unit,
) {
    val model by model.transactions.collectAsStateWithLifecycle()

    AccountSection(
        model = model,
        modifier = modifier,
        noDataStringRes = R.string.sq_no_transactions,
        trailingContent = if (!quote.isCryptocurrency) { modifier ->
            val label = stringResource(R.string.sq_all_transactions)
            // Shown only for quotes that are not cryptocurrencies, and only when the list has
            // rows, since AccountSection skips the trailing content for an empty list.
            ShowMoreButton(false, modifier, textInactive = label) {
                onAllTransactionsClick(quote)
            }
        } else null,
        content = { item, modifier ->
            val scope = rememberCoroutineScope()
            AccountTransactionItem(item, modifier.clickable { ShowTransactionDetails(uiStateViewModel, scope, item).invoke(item) })
        },
    )
}

/**
 * One transaction row: action, quantity, a times label and the short name, with the unit price,
 * date and net amount placed around them.
 */
@Composable
private fun AccountTransactionItem(item: TransactionListItem.Transaction, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier) {
        val (action, quantity, times, stockSymbol, price, date, netAmount) = createRefs()

        val spacings = SQTheme.spacings
        Text(
            text = item.action ?: "",
            modifier = Modifier.constrainAs(action) { transactionActionConstraints(spacings) },
            style = SQTheme.typography.bodyRegular,
        )

        Text(
            text = item.quantity ?: "",
            modifier = Modifier.constrainAs(quantity) { transactionQuantityConstraints(action, spacings) },
            style = SQTheme.typography.bodyRegular,
        )

        Text(
            text = stringResource(R.string.sq_times),
            modifier = Modifier.constrainAs(times) { transactionTimesConstraints(quantity, spacings) },
            style = SQTheme.typography.captionRegular,
        )

        Text(
            text = item.shortName,
            modifier = Modifier.constrainAs(stockSymbol) { transactionShortNameConstraints(times, spacings, quantity, price) },
            style = SQTheme.typography.bodyRegular,
        )

        Price(
            price = item.unitPrice ?: "",
            currency = item.stockCurrency,
            textStyle = SQTheme.typography.bodyRegular,
            modifier = Modifier.constrainAs(price) { transactionUnitPriceConstraints(quantity, spacings) },
        )

        // Unlike the other helpers, the date constraints also receive the item itself, so where
        // the date is placed can depend on the transaction's data.
        Text(
            text = item.insertionDate,
            modifier = Modifier.constrainAs(date) { transactionDateConstraints(spacings, item, quantity, netAmount) },
            style = SQTheme.typography.captionRegular,
        )

        Price(
            price = item.netAmount ?: "",
            currency = item.netAmountCurrency,
            textStyle = SQTheme.typography.bodyRegular,
            modifier = Modifier.constrainAs(netAmount) { transactionNetConstraints(quantity, spacings) },
        )
    }
}

/**
 * The bottom padding equals AccountSection's errorAndLoadingBottomPadding, so the empty, loading
 * and error states end at the same spacing.
 */
@Composable
private fun EmptySection(@StringRes textRes: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(textRes),
        style = SQTheme.typography.captionRegular,
        textAlign = TextAlign.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline)
            .padding(bottom = SQTheme.spacings.baseline)
    )
}

/**
 * The content of one tab of the account card. Orders and transactions are looked up by the
 * quote's stock key, and nothing is shown when it cannot be parsed.
 */
@Composable
private fun QuoteAccountTab(
    tab: AccountTabItem,
    quote: QuoteItem,
    onAllTransactionsClick: (QuoteItem) -> Unit,
) {
    // The when covers every tab value as a statement over the tab type, so adding a new tab value
    // forces a branch here before the code compiles.
    when (tab) {
        AccountTabItem.ASSETS -> QuoteAccountAssets(quote = quote)
        AccountTabItem.OPEN_ORDERS -> StockKeyItem.fromStockKey(quote.key)?.let { stockKey ->
            QuoteAccountOrders(stockKey = stockKey)
        }
        AccountTabItem.TRANSACTIONS -> StockKeyItem.fromStockKey(quote.key)?.let { stockKey ->
            QuoteAccountTransactions(quote = quote, stockKey = stockKey, onAllTransactionsClick = onAllTransactionsClick)
        }
    }
}
