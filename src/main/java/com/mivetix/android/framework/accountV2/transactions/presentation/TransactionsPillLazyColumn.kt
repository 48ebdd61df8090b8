/*
 * Renders the transactions screen as one lazy list: a header row built from both view models, then
 * either an empty-state message or one row per list item. Each row is either a net-amount summary
 * or a transaction. A transaction row gets quote, details and filter callbacks built from the item
 * together with the passed view models and coroutine scope. Rows are keyed and typed so the list
 * can reuse compositions across updates.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.accountV2.common.presentation.AccountTransactionItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Callers supply the finished item list; this function does no filtering or sorting and lays the
 * items out in the given order.
 */
@Composable
internal fun TransactionsPillLazyColumn(
    transactions: List<TransactionListItem>,
    transactionsViewModel: TransactionsViewModel,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (quote: String) -> Unit,
    coroutineScope: CoroutineScope,
) {
    LazyColumn {
        item(
            contentType = "TransactionsHeader",
        ) {
            // The header item is constructed from both view models and then invoked with this item
            // scope as its argument.
            TransactionsHeaderItem(transactionsViewModel, uiStateViewModel)(this)
        }

        // An empty list yields exactly two rows: the header and the empty-state text.
        if (transactions.isEmpty()) {
            item(
                contentType = "NoTransactionsText",
            ) {
                NoTransactionsText()
            }
        } else {
            // Content type is the item's runtime class name, so net-amount rows and transaction
            // rows are reused only for their own kind.
            itemsIndexed(
                items = transactions,
                key = TransactionKey,
                contentType = { _, item ->
                    item::class.simpleName
                },
            ) { index, item ->
                // Only the last row is wrapped in the bottom-rounded layout; the others get a divider.
                val isLast = index >= transactions.lastIndex
                // With three items lastIndex is 2, so indices 0 and 1 take this branch and index 2
                // goes to the rounded layout.
                if (!isLast) {
                    when (item) {
                        is TransactionListItem.NetAmount -> TransactionNetAmountItem(amount = item)
                        is TransactionListItem.Transaction -> {
                            // Each callback is created for this specific item, so quote, details
                            // and filter actions apply to the row that was tapped.
                            AccountTransactionItem(
                                transaction = item,
                                onTransactionClick = TransactionQuoteClick(item, onQuoteClick),
                                onTransactionDetailsClick =
                                    ShowTransactionDetails(
                                        uiStateViewModel = uiStateViewModel,
                                        coroutineScope = coroutineScope,
                                        transaction = item,
                                    ),
                                onTransactionFilterClick =
                                    FilterByStockKey(
                                        transactionsViewModel,
                                        item,
                                    ),
                            )
                        }
                    }
                    val showDivider = !isLast
                    if (showDivider) {
                        // The final row gets no divider because its rounded bottom closes the
                        // list.
                        SQDivider()
                    }
                } else {
                    // This content matches the other branch exactly, so any change to row
                    // rendering must be made in both places.
                    BottomRoundedCollectionLayout(
                        content = {
                            when (item) {
                                is TransactionListItem.NetAmount -> TransactionNetAmountItem(amount = item)
                                is TransactionListItem.Transaction -> {
                                    AccountTransactionItem(
                                        transaction = item,
                                        onTransactionClick = TransactionQuoteClick(item, onQuoteClick),
                                        onTransactionDetailsClick =
                                            ShowTransactionDetails(
                                                uiStateViewModel = uiStateViewModel,
                                                coroutineScope = coroutineScope,
                                                transaction = item,
                                            ),
                                        onTransactionFilterClick =
                                            FilterByStockKey(
                                                transactionsViewModel,
                                                item,
                                            ),
                                    )
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}
