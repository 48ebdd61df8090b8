/*
 * Draws the payment list screen as a full-size column with a rounded-top background, holding a
 * header, a body chosen from the loading, item and error inputs, and a bottom spacer. Two previews
 * render it with one sample payment and in the loading state.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListScreenItem

@Composable
internal fun PaymentListScreen(
    isLoading: Boolean = false,
    item: PaymentListScreenItem? = null,
    isError: Boolean = false,
    onFilterClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(id = R.color.payments_container),
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
    ) {
        // The header gets the item even when it is null, so it must handle a missing item.
        PaymentListHeaderScreen(
            item,
            onFilterClicked
        )

        // The `== true` turns a null item or null list into false. A loading state, or any
        // non-empty list, wins over the error flag, so an error only shows when nothing is loading
        // and no items are present.
        if (isLoading || item?.items?.isNotEmpty() == true) {
            PaymentListItemsScreen(isLoading, item)
        } else {
            if (isError) {
                PaymentListErrorScreen {
                    // The safe calls make retry do nothing when the item or its retry callback is
                    // null.
                    item?.onErrorRetryClicked?.invoke()
                }
            } else {
                // This is reached when not loading, not in error, and the list is null or empty.
                PaymentListEmptyScreen()
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Preview(showBackground = true)
@Composable
internal fun PreviewPayment() {
    val items = arrayListOf(
        PaymentListItem(
            "fake beneficiary name",
            "22 / 02 / 2022",
            "200",
            "200 CHF",
            R.string.payments_status_executed,
            R.color.payments_success,
            onItemClicked = {

            }
        )
    )

    // One sample payment makes the list non-empty, so this preview takes the list branch.
    PaymentListScreen(
        isLoading = false,
        item = PaymentListScreenItem(
            items,
            PaymentListFilterScreenItem("", "", null, null, emptyList(), { _, _ -> }, {}),
            R.string.payments_list_screen_filter_duration_thirty_days,
            emptyList(),
            {},
            {},
            false,
            {},
            true
        ),
        onFilterClicked = {}
    )
}

@Preview(showBackground = true)
@Composable
internal fun PreviewPaymentShimmer() {
    // Here the item is null, but isLoading alone still selects the list branch, which is then
    // given a null item.
    PaymentListScreen(
        isLoading = true,
        onFilterClicked = {}
    )
}
