/*
 * Builds the quote detail screen for one stock key: a top bar, a refreshable list of sections and
 * a floating trade button, with a dialog for adding the quote to a custom list.
 * QuoteDetailViewModel supplies the quote state, the section availability flags, the top bar data
 * and the custom lists. QuotesListViewModel holds the favorites membership and performs the
 * add-to-list call, and SharingViewModel decides whether a share button appears. The picker's
 * visibility is one saveable state holder: the overflow menu opens it, and the picker closes it on
 * dismiss or once an add result arrives. Each add result is shown as a toast.
 */
package com.mivetix.android.framework.market.detail.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.LazyUpdateableContent
import com.mivetix.android.framework.common.ui.SQShareButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ScrollableAlertDialog
import com.mivetix.android.framework.common.ui.TradeButton
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailComponentsAvailabilityItem
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailTopBarItem
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import com.mivetix.android.framework.sharing.SharingViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import kotlin.collections.emptyList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Each view model defaults to a Koin instance: the detail model is keyed by stockKey, the list
 * model by the Favorites list type. Navigation callbacks are passed down to the sections and
 * receive the loaded QuoteItem, or the stock key for charts.
 */
@Composable
fun QuoteDetail(
    stockKey: String,
    modifier: Modifier = Modifier,
    quoteDetailViewModel: QuoteDetailViewModel = koinViewModel(parameters = { parametersOf(stockKey) }),
    quotesListViewModel: QuotesListViewModel = koinViewModel(parameters = { parametersOf(QuotesListTypeItem.Favorites) }),
    sharingViewModel: SharingViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onQuoteClick: (QuoteItem) -> Unit,
    onNewsClick: (QuoteItem, NewsItem) -> Unit,
    onChartClick: (String, PeriodItem) -> Unit,
    onCreateNewsAlertClick: (QuoteItem) -> Unit,
    onCreatePriceAlertClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
    onAllTransactionsClick: (QuoteItem) -> Unit,
    onSearchClick: (QuoteItem, SearchTypeItem) -> Unit
) {
    // Starts as Loading until the view model emits, so the list first shows its loading state.
    val uiState by quoteDetailViewModel.uiState.collectAsState(UiState.Loading)
    // Non-null only while the state is Success; any other state gives null, which hides the trade
    // button and passes a null quote to the overflow menu.
    val quote = (uiState as? UiState.Success<QuoteItem>)?.data
    // Until the first emission, the flags come from none(); each has* flag later decides whether
    // its section is added to the list.
    val availability by quoteDetailViewModel.componentsAvailability.collectAsState(QuoteDetailComponentsAvailabilityItem.none())
    // The State object is kept as well as its value because OverflowMenuContent takes the State
    // itself rather than a snapshot.
    val topBarDataState = quoteDetailViewModel.topBarData.collectAsState(QuoteDetailTopBarItem(emptyList(), ""))
    val topBarData by topBarDataState
    // Sharing
    val hasQuoteDetailShare by sharingViewModel.hasQuoteDetailShare.collectAsState(false)
    // Both the lifecycle owner and the context are captured here, outside the click lambdas, which
    // cannot read composition locals; the owner scopes the one-shot result observers.
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // The holder survives configuration changes and is shared: the overflow menu receives the
    // holder to open the picker, and the delegate below lets this function close it.
    val showCustomListPickerState = rememberSaveable { QuoteDetailCustomListPickerState() }
    var showCustomListPicker by showCustomListPickerState

    // Reports the Fullquote screen to the tracker while this composable is shown.
    TrackerEffect(item = TrackerScreenItem.Fullquote)

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Scroll reports from the list update this flag, and the trade button reads it; it is
        // saved so the button keeps its state across recreation.
        var tradeButtonVisibility by rememberSaveable { QuoteDetailTradeButtonState() }

        // The flow is built from the stock key and the Favorites type, so the star reflects live
        // membership; it starts as false until the first emission.
        val isInFavorites = quotesListViewModel.isStockKeyInList(
            stockKey,
            QuotesListTypeItem.Favorites
        ).collectAsState(false)

        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Three kinds of action are placed in order: the favorites star, an optional share
            // button and an overflow menu that animates in only when the top bar has menu items.
            QuoteDetailTopBar(
                title = topBarData.title,
                onBackClick = onBackClick,
                actions = {
                    // Tapping the star adds the quote to the favorites, or removes it when it is
                    // already there.
                    IconButton(
                        onClick = ToggleFavoriteAction(quotesListViewModel, stockKey, lifecycleOwner)
                    ) {
                        // Receives the State rather than its value, so the icon reads the
                        // membership itself.
                        FavoritesIcon(isInFavorites = isInFavorites).invoke()
                    }

                    if (hasQuoteDetailShare) {
                        // The share button needs both the feature flag and a stock key that
                        // fromStockKey can parse; if it returns null, no button is drawn.
                        StockKeyItem.fromStockKey(stockKey)?.let { stockKeyItem ->
                            SQShareButton {
                                // Builds the share action when the button is tapped and runs it at
                                // once with the current context.
                                ShareFullquoteAction(
                                    context = context,
                                    sharingViewModel = sharingViewModel,
                                    key = stockKeyItem,
                                ).invoke()
                            }
                        }
                    }

                    AnimatedVisibility(visible = topBarData.menuItems.isNotEmpty()) {
                        // The extension-style result is invoked with the AnimatedVisibility scope
                        // as its receiver; the same pattern of building and then invoking is used
                        // for every section below.
                        OverflowMenuContent(
                            topBarData = topBarDataState,
                            onCreateNewsAlertClick = { onCreateNewsAlertClick.invoke(it) },
                            quote = quote,
                            onCreatePriceAlertClick = { onCreatePriceAlertClick.invoke(it) },
                            showCustomListPicker = showCustomListPickerState,
                        ).invoke(this)
                    }
                }
            )
            // The content lambda runs with the loaded quote (the second argument is ignored), so
            // sections are built only from Success data. Pull-to-refresh asks the detail view
            // model to reload.
            LazyUpdateableContent(
                uiState = uiState,
                contentPadding = PaddingValues(
                    bottom = SQTheme.dimensions.bottomBarElevationHeight
                ),
                onRefresh = { quoteDetailViewModel.refreshQuoteDetail() },
                // Reports true while the list moves towards its top, which shows the trade button.
                onScrollDown = { visibility -> tradeButtonVisibility = visibility }
            ) { quoteItem, _ ->
                item(contentType = "QuoteHeader") {
                    // The header, fullquote and chart sections are always added; each later
                    // section depends on its availability flag. Every item gets its own
                    // contentType so the lazy list reuses only like items.
                    QuoteHeaderItem(quote = quoteItem).invoke(this)
                }
                item(contentType = "Fullquote") {
                    StockItemContent(
                        stockKey = stockKey,
                        onQuoteClick = onQuoteClick,
                        context = context,
                        quote = quoteItem,
                        onSearchClick = onSearchClick
                    ).invoke(this)
                }
                item(contentType = "Chart") {
                    ChartItemContent(
                        quote = quoteItem,
                        onChartClick = onChartClick
                    ).invoke(this)
                }
                // With hasAccountInformation false and the other flags true, for example, the list
                // runs header, fullquote, chart, news, orderbook and so on, with no gap left.
                if (availability.hasAccountInformation) {
                    item(contentType = "Account") {
                        QuoteAccountItemContent(
                            quote = quoteItem,
                            onAllTransactionsClick = onAllTransactionsClick
                        ).invoke(this)
                    }
                }
                if (availability.hasNews) {
                    item(contentType = "News") {
                        NewsItemContent(
                            quote = quoteItem,
                            onNewsClick = onNewsClick
                        ).invoke(this)
                    }
                }
                if (availability.hasOrderbook) {
                    item(contentType = "Orderbook") {
                        QuoteDetailOrderbookItem(stockKey = stockKey, quote = quoteItem).invoke(this)
                    }
                }
                if (availability.hasPaidPrices) {
                    item(contentType = "PaidPrices") {
                        QuoteDetailPaidPricesItem(stockKey = stockKey, quote = quoteItem).invoke(this)
                    }
                }
                if (availability.hasTrendRadar) {
                    item(contentType = "TrendRadar") {
                        QuoteDetailTrendRadarItem(stockKey = stockKey).invoke(this)
                    }
                }
                if (availability.hasCorporateCalendar) {
                    item(contentType = "CorporateCalendar") {
                        QuoteDetailCorporateCalendarItem(stockKey = stockKey).invoke(this)
                    }
                }
                if (availability.hasCompanyDescription) {
                    item(contentType = "CompanyDescription") {
                        CompanyDescriptionItem(stockKey = stockKey).invoke(this)
                    }
                }
            }
        }
        // Pinned to the bottom end above the bottom bar height, so the list's matching bottom
        // padding keeps its last item clear of the button.
        AnimatedVisibility(
            visible = quote != null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = SQTheme.spacings.baseline,
                    bottom = SQTheme.dimensions.bottomBarElevationHeight
                )
        ) {
            // AnimatedVisibility keeps its content composed while the exit animation runs after
            // quote turns null, so this check stops TradeButton from being given null.
            if (quote != null) {
                TradeButton(
                    quote = quote,
                    isVisible = tradeButtonVisibility,
                    onClick = { quoteItem -> onTradeClick.invoke(quoteItem) }
                )
            }
        }
    }

    // Composed outside the Box, so the dialog does not depend on the screen layout; showing it
    // depends only on the shared picker flag.
    CustomListPicker(
        isVisible = showCustomListPicker,
        quoteDetailViewModel = quoteDetailViewModel,
        onDismissRequested = {
            showCustomListPicker = false
        },
        onCustomListSelected = { customList ->
            quotesListViewModel.listType = customList.toQuotesListType()
            quotesListViewModel
                .addStockKeyToList(
                    stockKey = stockKey,
                    listType = customList.toQuotesListType()
                )
                .observeResourceOnce(owner = lifecycleOwner) { result ->
                    showCustomListPicker = false
                    // The picker closes for every delivered result, before the branch. Success
                    // selects the template from the Boolean result, Error always uses the
                    // not-added text, and any other Resource state shows nothing.
                    when (result) {
                        is Resource.Success -> {
                            // Success(true) gives the added message and Success(false) the
                            // not-added one, both naming the chosen list.
                            displayAddToListResult(
                                context = context,
                                quote = quote,
                                stockKey = stockKey,
                                customListItem = customList,
                                template = if (result.data) R.string.sq_quote_added_to_list else R.string.sq_quote_not_added
                            )
                        }
                        is Resource.Error -> {
                            displayAddToListResult(
                                context = context,
                                quote = quote,
                                stockKey = stockKey,
                                customListItem = customList,
                                template = R.string.sq_quote_not_added
                            )
                        }
                        else -> { }
                    }
                }
        },
    )
}

/**
 * Formats the chosen string template with two arguments, the quote's name and the list name, and
 * shows it as a short toast.
 */
private fun displayAddToListResult(
    context: Context,
    quote: QuoteItem?,
    stockKey: String,
    customListItem: CustomListItem,
    template: Int
) {
    // If the quote is not loaded, the raw stock key is used in its place, so the toast always has
    // a name for the first argument.
    val message = context.getString(
        template,
        quote?.symbol ?: stockKey,
        customListItem.name
    )

    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * A plain acknowledgement dialog: both the OK button and a dismiss from outside call the same
 * onDismiss, so the caller alone controls whether it stays shown.
 */
@Composable
internal fun RiskDialog(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss
            ) {
                Text(text = stringResource(R.string.sq_ok))
            }
        },
        modifier = modifier,
        title = { Text(text = stringResource(R.string.sq_risk_detail)) },
        text = { Text(text = stringResource(R.string.sq_risk_detail_text)) }
    )
}

/**
 * Wraps the custom list choices in a scrollable dialog whose only button is Cancel; both Cancel
 * and an outside dismiss call onDismissRequested.
 */
@Composable
private fun CustomListPicker(
    isVisible: Boolean,
    quoteDetailViewModel: QuoteDetailViewModel,
    modifier: Modifier = Modifier,
    onDismissRequested: () -> Unit,
    onCustomListSelected: (CustomListItem) -> Unit,
) {
    // Resolved here, outside the dialog lambdas, because stringResource must be called from
    // composition.
    val title = stringResource(R.string.sq_add_to_list)
    val cancel = stringResource(R.string.sq_cancel)

    // The custom lists are collected inside the content lambda, with the lifecycle, starting from
    // Loading. They are fetched only while the dialog composes its content, and UpdateableContent
    // shows loading or error states until the lists arrive.
    ScrollableAlertDialog(
        modifier = modifier,
        isVisible = isVisible,
        title = title,
        content = {
            val customLists by quoteDetailViewModel.customLists.collectAsStateWithLifecycle(UiState.Loading)

            UpdateableContent(
                uiState = customLists,
                showLastTimeUpdated = false,
                fillMaxSize = false,
            ) { updatedLists ->
                CustomListPickerContent(
                    onCustomListSelected = onCustomListSelected
                ).invoke(this, updatedLists)
            }
        },
        primaryButtonText = cancel,
        fillHeight = true,
        onPrimaryButtonClick = onDismissRequested,
        onDismissRequested = onDismissRequested
    )
}
