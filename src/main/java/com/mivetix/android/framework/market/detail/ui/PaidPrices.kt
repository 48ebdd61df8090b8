/*
 * Renders a card of paid-price rows for one stock, fed by a view model that Koin builds from the
 * stock key and number format. PaidPrices collects the view model's list state and load-more flag,
 * then shows a title followed by either a no-prices caption or a header card and one PaidPriceItem
 * row per entry. Each row splits its width between time, last price and volume, and draws a
 * status-coloured bar under the volume through PaidPriceChart. A show-more button calls
 * loadMorePaidPrices, and its local loading flag clears once the list size changes.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ShowMoreButton
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.PaidPricesViewModel
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.model.PaidPriceItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Row weights are relative: with 2, 2 and 1, time and price each take 2/5 (40%) of the row width
 * and volume takes 1/5 (20%).
 */
private const val WEIGHT_TIME = 2f

private const val WEIGHT_PRICE = 2f

private const val WEIGHT_VOLUME = 1f

@Composable
internal fun PaidPrices(
    stockKey: StockKeyItem,
    format: NumberFormatItem,
    modifier: Modifier = Modifier,
    paidPricesViewModel: PaidPricesViewModel = koinViewModel(parameters = { parametersOf(stockKey, format) }),
) {
    // Recomposes whenever the view model publishes a new list state, which feeds UpdateableContent
    // below.
    val paidPricesState by paidPricesViewModel.paidPrices.collectAsState()
    // Starts as false, so the show-more button stays hidden until the flow emits its first value.
    val isLoadMoreVisible by paidPricesViewModel.isLoadMoreVisible().collectAsState(initial = false)
    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                text = stringResource(id = R.string.sq_paid_prices),
                style = SQTheme.typography.footnoteRegular
            )
            // The loading indicator, error message, last-updated time and scrolling are all
            // switched off here, so this card shows only the title until a list is available.
            UpdateableContent(
                uiState = paidPricesState,
                showLastTimeUpdated = false,
                fillMaxSize = false,
                includeVerticalSpacing = false,
                scrollVertically = false,
                showErrorMsg = false,
                showLoading = false,
            ) { paidPrices ->
                if (paidPrices.isEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(top = SQTheme.spacings.small, bottom = SQTheme.spacings.baseline)
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(id = R.string.sq_no_paid_prices),
                        style = SQTheme.typography.captionRegular,
                    )
                } else {
                    ProvideTextStyle(SQTheme.typography.captionRegular) {
                        PaidPriceHeader(
                            modifier = Modifier
                                .padding(horizontal = SQTheme.spacings.small)
                                .padding(top = SQTheme.spacings.baseline)
                        )
                        paidPrices.forEach { item ->
                            PaidPriceItem(
                                paidPrice = item,
                                modifier = Modifier.padding(
                                    horizontal = SQTheme.spacings.baseline,
                                    vertical = SQTheme.spacings.small
                                ),
                            )
                        }
                    }
                    // Reset whenever the number of loaded prices changes
                    val isLoading = rememberSaveable(paidPrices.size) { mutableStateOf(false) }
                    // The flag is remembered with the list size as its key, so it resets once the
                    // list size changes. For example, with 20 rows a tap sets it true, and when 40
                    // rows arrive a fresh false state replaces it.
                    if (isLoadMoreVisible) ShowMoreButton(
                        isActive = false,
                        isLoading = isLoading.value,
                        onClick = {
                            if (!isLoading.value) {
                                isLoading.value = true
                                paidPricesViewModel.loadMorePaidPrices()
                            }
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun PaidPriceHeader(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        backgroundColor = MaterialTheme.colors.background,
        elevation = CardDefaults.noElevation()
    ) {
    }
}

@Composable
private fun PaidPriceItem(
    paidPrice: PaidPriceItem,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Both the time and last-price texts are shown as already-formatted strings from the
            // item.
            Text(modifier = Modifier.weight(WEIGHT_TIME), text = paidPrice.time)
            Text(modifier = Modifier.weight(WEIGHT_PRICE), text = paidPrice.last)
            // The volume text and the chart share this Box, so the bar is drawn over the lower
            // part of the volume cell rather than below the row.
            Box(modifier = Modifier.weight(WEIGHT_VOLUME), contentAlignment = Alignment.TopStart) {
                // The when must stay exhaustive, so each new status type needs a colour here.
                // Message rows map to Transparent, which the visibility check below uses to hide
                // their bar.
                val chartColor = when (paidPrice.status) {
                    is PaidPriceItem.Status.Ask -> SQTheme.colors.buy02
                    is PaidPriceItem.Status.Bid -> SQTheme.colors.sell01
                    is PaidPriceItem.Status.BetweenAskBid -> SQTheme.colors.semanticNeutral
                    is PaidPriceItem.Status.Message -> Color.Transparent
                }
                Text(paidPrice.volume)
                // The explicit Column receiver picks the ColumnScope overload of
                // AnimatedVisibility, whose default animation expands and shrinks vertically.
                this@Column.AnimatedVisibility(
                    modifier = Modifier.align(Alignment.BottomStart),
                    visible = chartColor != Color.Transparent
                ) {
                    PaidPriceChart(paidPrice.chartProgression, chartColor, Modifier.fillMaxWidth())
                }
            }
        }
        // Rows that are not Message rows get an empty string, so the line below stays hidden for
        // them.
        val message = if (paidPrice.status is PaidPriceItem.Status.Message) paidPrice.status.message else ""
        AnimatedVisibility(visible = message.isNotBlank()) {
            Text(message)
        }
    }
}

@Composable
private fun PaidPriceChart(progression: Float, color: Color, modifier: Modifier = Modifier) {
    // The progression value sets the filled fraction, drawn in the status colour over a
    // transparent track, so only the filled part is visible. The bar's height comes from the
    // theme's paid-prices chart dimension.
    LinearProgressIndicator(
        progression,
        modifier = modifier.height(SQTheme.dimensions.paidPricesChartHeight),
        color,
        backgroundColor = Color.Transparent
    )
}
