/*
 * Shows a stock's order book as a card, fed by a view model that Koin builds with the stock key
 * and number format. Orderbook collects the book state and the load-more flag, then lets
 * UpdateableContent draw the book only once it has loaded, with no error, loading or timestamp
 * output. Asks come first under a header, then a status message, then bids above a closing header.
 * Each entry passes through OrderbookItem, which sets the colours and hands layout to
 * OrderbookRow. A local flag blocks repeat loadMore calls until the number of entries changes.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ShowMoreButton
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.orderBook.presentation.OrderBookViewModel
import com.mivetix.android.framework.quotesV2.orderBook.presentation.model.OrderBookElementItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Unless a caller passes its own view model, the default one comes from Koin with stockKey and
 * format as its parameters.
 */
@Composable
internal fun Orderbook(
    stockKey: StockKeyItem,
    format: NumberFormatItem,
    modifier: Modifier = Modifier,
    orderbookViewModel: OrderBookViewModel = koinViewModel(
        parameters = {
            parametersOf(stockKey, format)
        }
    )
) {
    val orderbookState by orderbookViewModel.orderbook.collectAsState()
    // Starts at false, so the show-more button stays hidden until the flow first emits true.
    val isLoadMoreVisible by orderbookViewModel.isLoadMoreVisible.collectAsState(initial = false)

    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sq_orderbook),
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular
            )

            // With every status flag off, nothing is drawn until the state holds a loaded order
            // book, which the lambda receives as orderbook.
            UpdateableContent(
                orderbookState,
                showLastTimeUpdated = false,
                fillMaxSize = false,
                includeVerticalSpacing = false,
                scrollVertically = false,
                showErrorMsg = false,
                showLoading = false,
            ) { orderbook ->
                ProvideTextStyle(
                    value = SQTheme.typography.captionRegular,
                ) {
                    // The header carries the ask-size label in its middle column, and its top
                    // padding separates it from the title.
                    OrderbookHeader(
                        stringResource(R.string.sq_ask_size),
                        Modifier
                            .padding(horizontal = SQTheme.spacings.small)
                            .padding(top = SQTheme.spacings.baseline)
                    )
                    // Only the last ask is highlighted, so the highlighted ask sits directly above
                    // the message; with three asks, index 2 is the highlighted one.
                    orderbook.asks.forEachIndexed { index, item ->
                        OrderbookItem(
                            item,
                            index == orderbook.asks.lastIndex,
                            Modifier.padding(
                                horizontal = SQTheme.spacings.baseline,
                                vertical = SQTheme.spacings.small
                            )
                        )
                    }
                    // The divider is always drawn between asks and bids, while the stat text and
                    // its second divider appear only when the text is not blank.
                    OrderbookMessage(orderbook.stat, Modifier.fillMaxWidth())
                    // Only the bid at index 0 is highlighted, so the highlighted ask and bid are
                    // the two rows on either side of the message.
                    orderbook.bids.forEachIndexed { index, item ->
                        OrderbookItem(
                            item,
                            index == 0,
                            Modifier.padding(
                                horizontal = SQTheme.spacings.baseline,
                                vertical = SQTheme.spacings.small,
                            )
                        )
                    }
                    // The same header is repeated below the bids with the bid-size label, which
                    // closes the bid block.
                    OrderbookHeader(
                        bidSizeAskSizeLabel = stringResource(R.string.sq_bid_size),
                        modifier = Modifier
                            .padding(horizontal = SQTheme.spacings.small)
                            .padding(bottom = SQTheme.spacings.small)
                    )
                }

                // Reset the loading flag whenever the number of entries changes
                var isLoading by rememberSaveable(orderbook.bids.size + orderbook.asks.size) {
                    // The flag is remembered under the key bids.size + asks.size, so it resets
                    // when a load changes the total, for example from 20 to 30 entries. If a load
                    // adds no entries, the key stays the same and isLoading stays true.
                    mutableStateOf(false)
                }

                if (isLoadMoreVisible) {
                    ShowMoreButton(
                        false,
                        isLoading = isLoading,
                        onClick = {
                            if (!isLoading) {
                                // The flag is set before loadMore runs, so a second tap before the
                                // next recomposition finds isLoading true and does nothing.
                                isLoading = true
                                orderbookViewModel.loadMore()
                            }
                        }
                    )
                }
            }
        }
    }
}


/**
 * Reuses OrderbookRow to label the columns as time, the given size label and price, drawn in
 * core02 on a flat card with the theme background colour.
 */
@Composable
internal fun OrderbookHeader(bidSizeAskSizeLabel: String, modifier: Modifier = Modifier) {
    Card(
        shape = MaterialTheme.shapes.small,
        backgroundColor = MaterialTheme.colors.background,
        elevation = CardDefaults.noElevation(),
        modifier = modifier
    ) {
        CompositionLocalProvider(LocalContentColor provides SQTheme.colors.core02) {
            OrderbookRow(
                stringResource(R.string.sq_time),
                bidSizeAskSizeLabel,
                stringResource(R.string.sq_price),
                Modifier.padding(SQTheme.spacings.small)
            )
        }
    }
}

@Composable
internal fun OrderbookItem(
    orderbookElement: OrderBookElementItem,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier
) {
    // Elements without a market price take the buy02 colour as content colour, and others take the
    // core02 one.
    val contentColor =
        if (orderbookElement.hasMarketPrice) SQTheme.colors.core02 else SQTheme.colors.buy02
    // OrderbookRow reads this content colour for all three of its texts.
    CompositionLocalProvider(
        LocalContentColor provides contentColor
    ) {
        // A non-highlighted row gets a transparent background. Because background comes before the
        // caller's padding in the chain, the highlight also covers the padded area.
        val highlight =
            if (isHighlighted) SQTheme.colors.orderbookHighlight else Color.Transparent
        OrderbookRow(
            time = orderbookElement.time,
            size = orderbookElement.size,
            price = orderbookElement.value,
            modifier = Modifier
                .background(highlight)
                .then(modifier)
        )
    }
}

/**
 * The row is laid out for both headers and entries, and its text colour comes from
 * LocalContentColor, which each caller sets.
 */
@Composable
private fun OrderbookRow(
    time: String,
    size: String,
    price: String,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // With weights 2, 2 and 1, time and size each take two fifths of the row and price takes
        // one fifth.
        Text(
            text = time,
            modifier = Modifier.weight(2f),
            color = LocalContentColor.current
        )
        Text(
            text = size,
            modifier = Modifier.weight(2f),
            color = LocalContentColor.current
        )
        Text(
            text = price,
            modifier = Modifier.weight(1f),
            color = LocalContentColor.current
        )
    }
}

/**
 * Draws a top divider in every case, so an empty message still leaves a single line between asks
 * and bids.
 */
@Composable
internal fun OrderbookMessage(message: String, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Divider(color = MaterialTheme.colors.secondary)
        if (message.isNotBlank()) {
            Text(
                text = message,
                modifier = Modifier.padding(
                    horizontal = SQTheme.spacings.baseline,
                    vertical = SQTheme.spacings.small
                )
            )
            Divider(color = MaterialTheme.colors.secondary)
        }
    }
}
