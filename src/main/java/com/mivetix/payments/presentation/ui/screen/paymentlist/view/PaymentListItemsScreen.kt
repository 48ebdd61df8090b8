/*
 * Shows payments as a pull-to-refresh list: while isLoading holds, only 15 shimmer placeholders;
 * otherwise the payment rows, then an optional load-more placeholder, then the selected-payment
 * section. Paging is driven by composition, since requesting the next page happens when the
 * trailing placeholder is composed.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListScreenItem
import com.mivetix.payments.presentation.ui.view.SelectablePaymentShimmerRow

@Composable
fun PaymentListItemsScreen(
    isLoading: Boolean,
    item: PaymentListScreenItem?,
) {
    val mod = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)
    // The refresh indicator follows isLoading, and a pull does nothing while item is null.
    SwipeRefresh(
        modifier = mod,
        swipeEnabled = true,
        state = SwipeRefreshState(isLoading),
        onRefresh = {
            item?.onRefreshListTriggered?.invoke()
        },
    ) {
        LazyColumn {
            if (isLoading) {
                // Fifteen identical Unit entries give fifteen placeholder rows.
                items((1..15).map { Unit }) {
                    SelectablePaymentShimmerRow()
                }
            } else {
                item?.items?.let {
                    itemsIndexed(it) { _, item ->
                        SelectablePaymentRow(item, clickEvent = item.onItemClicked)
                    }
                    if (item.hasMore) {
                        // Reaching the placeholder row asks for the next page
                        item {
                            // The Unit key runs this once each time the row enters composition; a
                            // lazy row scrolled out and back in runs it again.
                            LaunchedEffect(Unit) {
                                item.requestMoreData()
                            }
                            SelectablePaymentShimmerRow()
                        }
                    }

                    // Placed after the rows and any placeholder, so it is always the last entry.
                    item {
                        SelectedPaymentSection()
                    }
                }
            }
        }
    }
}
