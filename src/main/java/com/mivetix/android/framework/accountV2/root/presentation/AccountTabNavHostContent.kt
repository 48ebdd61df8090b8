/*
 * Supplies the composable body of each account tab destination. All but three functions build an
 * entry from another module and call it at once with the current back stack entry. That entry is
 * cast from LocalViewModelStoreOwner, so composing one of them outside a destination throws
 * ClassCastException. The offers, exchange form and exchange rate screens are composed directly
 * here. Each of them asks the shared UiStateViewModel for the top bar and then hands its
 * navigation callbacks to a pill. The exchange form passes its input to the rate screen as route
 * arguments, and the rate screen reads them back from its own back stack entry.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.CurrencyExchangeFormPill
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeSideItem
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.CurrencyExchangeRatePill
import com.mivetix.android.framework.accountV2.offers.presentation.OffersPill
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem

/**
 * Content of each destination of the account tab's nav host. Inside a destination the nav host
 * provides its back stack entry as the view model store owner; the entry carries the arguments.
 */
@Composable
private fun currentNavBackStackEntry(): NavBackStackEntry =
    LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * Overview destination. It builds the overview entry from all of the tab's callbacks and applies
 * the entry to the current back stack entry.
 */
@Composable
internal fun accountTabNavHostRoot(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
    onMobileLevel3Click: () -> Unit,
    onAddMoneyClick: () -> Unit,
    onStakingClick: () -> Unit,
    onUnlinkDeviceClick: (LogoutTypeItem) -> Unit,
) = accountOverviewPillEntry(
    uiStateViewModel = uiStateViewModel,
    navController = navController,
    onMobileLevel3Click = onMobileLevel3Click,
    onAddMoneyClick = onAddMoneyClick,
    onStakingClick = onStakingClick,
    onUnlinkDeviceClick = onUnlinkDeviceClick,
)(currentNavBackStackEntry())

/**
 * Cash destination; its arguments are passed by position, in the same order as this function
 * declares them.
 */
@Composable
internal fun accountTabNavHostCash(
    uiStateViewModel: UiStateViewModel,
    onAddMoneyClick: () -> Unit,
    navController: NavHostController,
) = accountCashPillEntry(uiStateViewModel, onAddMoneyClick, navController)(currentNavBackStackEntry())

/**
 * Positions destination, backed by AssetsTabContent. The three callbacks are passed by position in
 * the order this function declares them.
 */
@Composable
internal fun accountTabNavHostPositions(
    uiStateViewModel: UiStateViewModel,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (String, TradeSource) -> Unit,
    onQuoteClick: (String) -> Unit,
    navController: NavHostController,
) = AssetsTabContent(uiStateViewModel, onAssetClick, onTradeClick, onQuoteClick, navController)(currentNavBackStackEntry())

/**
 * Cryptocurrencies destination. onQuoteClick takes one String while onTradeClick also takes a
 * TradeSource, so swapping them in this positional call would not compile.
 */
@Composable
internal fun accountTabNavHostCryptocurrencies(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String, TradeSource) -> Unit,
    navController: NavHostController,
) = CryptocurrenciesPillContent(uiStateViewModel, onQuoteClick, onTradeClick, navController)(currentNavBackStackEntry())

/**
 * Transactions destination, built from the shared view model and the quote callback and applied to
 * the current back stack entry.
 */
@Composable
internal fun accountTabNavHostTransactions(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
) = TransactionsPillContent(uiStateViewModel, onQuoteClick)(currentNavBackStackEntry())

/**
 * Open-orders destination. onModifyOrder receives a String and the order id as a Long, and is
 * passed after onQuoteClick.
 */
@Composable
internal fun accountTabNavHostOrders(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onModifyOrder: (String, orderId: Long) -> Unit,
) = OpenOrdersPillContent(uiStateViewModel, onQuoteClick, onModifyOrder)(currentNavBackStackEntry())

/**
 * Documents destination; its entry is built from the shared view model alone.
 */
@Composable
internal fun accountTabNavHostDocuments(uiStateViewModel: UiStateViewModel) =
    DocumentsPillContent(uiStateViewModel)(currentNavBackStackEntry())

/**
 * The offers lead to their quotes; trading one starts from the quote.
 */
@Composable
internal fun accountTabNavHostOffers(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String, TradeSource) -> Unit,
) {
    // This call runs in the composable body, so the top bar request is repeated on every
    // recomposition of this destination.
    uiStateViewModel.updateUiState(includeTopBar = true)
    // The pill supplies only the first argument of a trade; every trade started here reaches the
    // caller tagged TradeSource.QUOTES_LIST.
    OffersPill(
        onQuoteClick = onQuoteClick,
        onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
    )
}

/**
 * The entered exchange travels to the rate screen in the route's arguments.
 */
@Composable
internal fun accountTabNavHostExchangeForm(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) {
    // Same top bar request as the offers screen, also repeated on each recomposition.
    uiStateViewModel.updateUiState(includeTopBar = true)
    // The side travels as its enum name and is read back with valueOf, for example BUY becomes
    // "BUY" and then BUY again. The amount and both currencies are passed as given. Closing pops
    // only this form.
    CurrencyExchangeFormPill(
        onCurrencyExchangeRateClick = { parameters ->
            navController.navigateSafe(
                RouteItem.Account.Overview.CurrencyExchangeRate.routeWithParameters(
                    RouteArgumentItem.EXCHANGE_AMOUNT to parameters.amount,
                    RouteArgumentItem.EXCHANGE_SIDE to parameters.side.name,
                    RouteArgumentItem.EXCHANGE_SOURCE to parameters.sourceCurrency,
                    RouteArgumentItem.EXCHANGE_TARGET to parameters.targetCurrency,
                )
            )
        },
        onClose = { navController.popBackStack() },
    )
}

/**
 * Once the exchange is booked the form is left too, back to where it was opened from.
 */
@Composable
internal fun accountTabNavHostExchangeRate(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) {
    // arguments is nullable, so every read below has a fallback instead of failing on a missing
    // bundle.
    val arguments = currentNavBackStackEntry().arguments
    // A missing string becomes empty and a missing side becomes BUY. A side string that is present
    // but is not an enum name makes valueOf throw IllegalArgumentException.
    val parameters = CurrencyExchangeParametersItem(
        amount = arguments?.getString(RouteArgumentItem.EXCHANGE_AMOUNT.name).orEmpty(),
        side = CurrencyExchangeSideItem.valueOf(
            arguments?.getString(RouteArgumentItem.EXCHANGE_SIDE.name) ?: CurrencyExchangeSideItem.BUY.name
        ),
        sourceCurrency = arguments?.getString(RouteArgumentItem.EXCHANGE_SOURCE.name).orEmpty(),
        targetCurrency = arguments?.getString(RouteArgumentItem.EXCHANGE_TARGET.name).orEmpty(),
    )
    uiStateViewModel.updateUiState(includeTopBar = true)
    // With inclusive = true, the form's own entry is popped as well as this rate entry above it.
    // If the form is not on the back stack, popBackStack pops nothing and returns false.
    CurrencyExchangeRatePill(
        currencyExchangeParameters = parameters,
        onCurrencyExchangeReceived = {
            navController.popBackStack(RouteItem.Account.Overview.CurrencyExchangeForm.route, inclusive = true)
        },
    )
}

/**
 * Lombard loan disclaimer destination, built from the view model and nav controller and applied to
 * the current back stack entry.
 */
@Composable
internal fun accountTabNavHostLombardDisclaimer(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) = lombardLoanDisclaimerEntry(uiStateViewModel, navController)(currentNavBackStackEntry())

/**
 * Payments destination; its entry gets the shared view model and no nav controller.
 */
@Composable
internal fun accountTabNavHostPayments(uiStateViewModel: UiStateViewModel) =
    paymentsTabEntry(uiStateViewModel)(currentNavBackStackEntry())

/**
 * Cards destination, built from the view model and nav controller and applied to the current back
 * stack entry.
 */
@Composable
internal fun accountTabNavHostCards(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) = cardsTabEntry(uiStateViewModel, navController)(currentNavBackStackEntry())
