/*
 * Renders a promotion detail card with the promotion title, an optional market filter, and a paged
 * list of quotes. Two flows on the same view model drive it. The marketsFilter flow feeds
 * UpdateableContent, which passes the loaded PromotionMarketsFilterItem into the content block.
 * The separate quotes paging flow supplies the list rows. Toggling a market pill goes back to the
 * view model as toggleMarket, while quote and trade clicks are handed up to the caller through the
 * two callbacks.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.model.PromotionMarketsFilterItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

/**
 * By default the view model comes from Koin with promotionId as its parameter, so each promotion
 * id gets a view model built for that id.
 */
@Composable
internal fun PFPromotion(
    promotionId: Long,
    promotionTitle: String,
    modifier: Modifier = Modifier,
    pfPromotionViewModel: PFPromotionViewModel = koinViewModel { parametersOf(promotionId) },
    onQuoteClick: (item: QuoteItem) -> Unit,
    onTradeClick: (item: QuoteItem) -> Unit
) {
    // Until the flow emits, the state is UiState.Loading, so UpdateableContent starts in its
    // loading state rather than waiting for a first value.
    val state by pfPromotionViewModel.marketsFilter.collectAsState(initial = UiState.Loading)

    UpdateableContent(
        uiState = state,
        modifier = modifier
    ) { marketsFilteringItem: PromotionMarketsFilterItem ->
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ContainerTitle(
                    title = promotionTitle,
                    modifier = Modifier.padding(SQTheme.spacings.baseline)
                )

                // The pill menu appears only when the filter item enables it. Selected pills are
                // rebuilt on each recomposition from the markets' isSelected flags, so the menu
                // shows whatever selection the view model last emitted.
                if (marketsFilteringItem.showMarketsFilter) {
                    PillMenu(
                        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline)
                            .padding(bottom = SQTheme.spacings.baseline),
                        label = stringResource(R.string.sq_pf_promotions_markets),
                        onItemSelected = { market, isSelected ->
                            pfPromotionViewModel.toggleMarket(
                                exchangeId = market.exchangeId,
                                isSelected = isSelected
                            )
                        },
                        items = marketsFilteringItem.markets,
                        itemToStringMapper = { it.marketName },
                        selectedItems = marketsFilteringItem.markets.filter { it.isSelected }
                    )
                }

                // Before the first page arrives, itemCount is 0 in the same way as for a promotion
                // with no quotes, so the no-data message below is also shown during the initial
                // load.
                val currentQuotes = pfPromotionViewModel.quotes.collectAsLazyPagingItems()

                if (currentQuotes.itemCount == 0) {
                    BottomRoundedCollectionLayout {
                        Text(
                            modifier = Modifier.padding(SQTheme.spacings.baseline),
                            text = stringResource(R.string.sq_no_data_available),
                            color = SQTheme.colors.textItemTertiary,
                            style = SQTheme.typography.bodyRegular
                        )
                    }
                } else {
                    LazyColumn {
                        // With key = null, rows are identified by position. A row that shifts
                        // index after a refresh is treated as a different item.
                        items(currentQuotes.itemCount, key = null) { index ->
                            val quoteItem = currentQuotes[index]
                            // every row but the last gets a divider; the last one is drawn with rounded bottom corners
                            val isNotLastItem = index < currentQuotes.itemCount - 1
                            // With three quotes, indices 0 and 1 satisfy index < 2 and get a
                            // divider. Index 2 goes to the rounded bottom layout instead.
                            if (isNotLastItem) {
                                // Reading currentQuotes[index] can return null for a position not
                                // yet loaded, in which case no quote row is drawn. Trade clicks
                                // pass back the original item from the converted quote.
                                quoteItem?.let { quote ->
                                    QuoteItem(
                                        quote = QuotesDataItem.QuotesList.Quote.fromItem(quote),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onQuoteClick(quote) },
                                        onTradeClick = { clickedQuote ->
                                            onTradeClick(clickedQuote.item)
                                        }
                                    )
                                }
                                // This divider is drawn even when the quote at this index was
                                // null, so a placeholder position shows only a divider.
                                SQDivider()
                            } else {
                                // The last row sits inside the same bottom-rounded layout used for
                                // the empty message, so the card ends with rounded corners either
                                // way. If the last quote is null, the layout is drawn empty.
                                BottomRoundedCollectionLayout {
                                    quoteItem?.let { quote ->
                                        QuoteItem(
                                            quote = QuotesDataItem.QuotesList.Quote.fromItem(quote),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable { onQuoteClick(quote) },
                                            onTradeClick = { clickedQuote ->
                                                onTradeClick(clickedQuote.item)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
