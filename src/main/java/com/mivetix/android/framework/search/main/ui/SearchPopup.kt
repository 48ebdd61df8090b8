/*
 * Shows the search popup as a card that hosts its own navigation graph with history, main-results
 * and derivative-results screens. The first screen comes from the current search bar mode.
 * Choosing an underlying result on the main screen stores derivative arguments in the
 * SearchViewModel, switches the bar mode and navigates to the derivative route. Other result
 * clicks save search history before the caller's quote callback runs. The derivative screen reads
 * its arguments from the back stack entry, falls back to the view model's last stored arguments,
 * and gets an activity-scoped SearchDerivativeViewModel keyed by those arguments.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.extension.urlParametersToMap
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchDerivativeViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeArgumentsItem
import com.mivetix.android.framework.search.main.presentation.model.SearchHistoryItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultTypeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SearchPopup(
    searchViewModel: SearchViewModel,
    searchBarMode: SearchBarModeItem,
    modifier: Modifier = Modifier,
    onHistoryItemClicked: (SearchHistoryItem) -> Unit,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null,
) {
    // Tied to this composition, so a launched history save is cancelled if the popup leaves
    // composition before it finishes.
    val coroutineScope = rememberCoroutineScope()
    // Remembered per SearchPopup, so each time the popup enters composition it starts a fresh back
    // stack at startDestination.
    val navController = rememberNavController()

    // Both result modes, with and without IME, open the same Main route. Closed and Suspended
    // throw IllegalStateException through error(), so callers must compose the popup only in one
    // of the four display modes.
    val startDestination =
        when (searchBarMode) {
            is SearchBarModeItem.DisplayHistory -> RouteItem.Search.History.route
            is SearchBarModeItem.DisplayMainResults -> RouteItem.Search.Main.route
            is SearchBarModeItem.DisplayMainResultsWithoutIme -> RouteItem.Search.Main.route
            is SearchBarModeItem.DisplayDerivativeResults -> {
                // Carries the same three arguments that the main screen passes when it navigates
                // to the derivative route itself.
                RouteItem.Search.Derivative.routeWithParameters(
                    RouteArgumentItem.STOCK_KEY to searchBarMode.arguments.stockKey,
                    RouteArgumentItem.SEARCH_TYPE to searchBarMode.arguments.searchType,
                    RouteArgumentItem.REQUEST_PARAMS to searchBarMode.arguments.requestParams,
                )
            }
            is SearchBarModeItem.Closed -> error("Invalid search bar mode: $searchBarMode")
            is SearchBarModeItem.Suspended -> error("Invalid search bar mode: $searchBarMode")
        }

    // Top-aligned wrapContentHeight lets the card shrink to its content and stay anchored at the
    // top.
    Card(
        modifier = modifier.wrapContentHeight(Alignment.Top),
        elevation = CardDefaults.noElevation(),
    ) {
        SearchNavHost(
            startDestination = startDestination,
            searchViewModel = searchViewModel,
            navController = navController,
            onHistoryItemClicked = onHistoryItemClicked,
            onQuoteClick = { quote ->
                coroutineScope.launch {
                    // collect() suspends until the save flow completes, so onQuoteClick runs only
                    // after history is saved, and it is skipped if the flow throws.
                    searchViewModel.saveSearchHistory().collect()
                    onQuoteClick(quote)
                }
            },
            onTradeClick = onTradeClick,
        )
    }
}

/**
 * bugReportViewModel is resolved from Koin by default and is used only to report a missing stock
 * key on the derivative screen.
 */
@Composable
private fun SearchNavHost(
    modifier: Modifier = Modifier,
    startDestination: String,
    searchViewModel: SearchViewModel,
    navController: NavHostController,
    bugReportViewModel: BugReportViewModel = koinViewModel(),
    onHistoryItemClicked: (SearchHistoryItem) -> Unit,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)?,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        sqComposable(route = RouteItem.Search.History) {
            SearchHistory(
                searchViewModel = searchViewModel,
                onHistoryItemClicked = onHistoryItemClicked,
            )
        }
        sqComposable(route = RouteItem.Search.Main) {
            SearchMain(
                searchViewModel = searchViewModel,
                onSearchResultClick = { searchResultItem, searchType, searchResultTypeItem ->
                    if (searchType.hasUnderlying &&
                        searchResultTypeItem == SearchResultTypeItem.UNDERLYING
                    ) {
                        // A null requestParams is stored as an empty string here, while the route
                        // below receives the raw nullable value.
                        val searchDerivativeArguments = SearchDerivativeArgumentsItem(
                            stockKey = searchResultItem.quote.key,
                            searchType = searchType,
                            requestParams = searchResultItem.requestParams ?: "",
                        )

                        // Saved before navigating so the derivative destination can fall back on
                        // lastDerivativeArguments when the route arguments are missing.
                        searchViewModel.saveDerivativeData(searchDerivativeArguments)
                        searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayDerivativeResults(searchDerivativeArguments))

                        navController.navigateSafe(
                            route = RouteItem.Search.Derivative.routeWithParameters(
                                RouteArgumentItem.STOCK_KEY to searchResultItem.quote.key,
                                RouteArgumentItem.SEARCH_TYPE to searchType,
                                RouteArgumentItem.REQUEST_PARAMS to searchResultItem.requestParams,
                            ),
                        )
                    } else {
                        onQuoteClick(searchResultItem.quote)
                    }
                },
                onQuoteClick = { quoteDataItem ->
                    if (quoteDataItem.item.isClickable) {
                        onTradeClick?.invoke(quoteDataItem.item)
                    }
                },
            )
        }

        sqComposable(RouteItem.Search.Derivative) { backStackEntry ->

            val arguments = backStackEntry.arguments
            // Fallback for every route argument read below.
            val argumentsFromVM = searchViewModel.lastDerivativeArguments

            val searchType = arguments
                ?.getString("SEARCH_TYPE")
                ?: argumentsFromVM?.searchType?.name

            // valueOf throws IllegalArgumentException when the string does not match an enum
            // constant name.
            val parsedSearchType = searchType?.run { SearchTypeItem.valueOf(searchType) }
                ?: argumentsFromVM?.searchType

            val stockKey = arguments
                ?.getString("STOCK_KEY")
                ?: argumentsFromVM?.stockKey

            // With no stock key from either source, the route, arguments and fallback are logged
            // and an exception is reported. The bar mode then returns to main results and this
            // destination renders nothing.
            if (stockKey == null) {
                bugReportViewModel.sendLog("Route : ${backStackEntry.destination.route}")
                bugReportViewModel.sendLog("Arguments : $arguments")
                bugReportViewModel.sendLog("Fallback arguments $argumentsFromVM")

                bugReportViewModel.sendCustomException(NullPointerException("Stock key in Derivative Search is null!"))

                searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayMainResults)

                return@sqComposable
            }

            val params = arguments
                ?.getString("REQUEST_PARAMS")
                ?: argumentsFromVM?.requestParams

            val urlParameters = params
                .urlParametersToMap()

            // Throws if the composition's context does not resolve to a ComponentActivity.
            val viewModelOwner = requireNotNull(LocalContext.current.findActivity() as? ComponentActivity)

            // Instantiate the [SearchDerivativeViewModel] in the activity scope so it can be shared between other results interfaces.
            val derivativeViewModel: SearchDerivativeViewModel = koinViewModel(
                key = parsedSearchType?.name + stockKey + params,
                viewModelStoreOwner = viewModelOwner,
                parameters = { parametersOf(parsedSearchType, stockKey, urlParameters) },
            )
            SearchDerivative(
                searchDerivativeViewModel = derivativeViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
            )
        }
    }
}
