/*
 * Builds the account area as a tab row above a navigation host, where each route hands its screen
 * to an accountTabNavHost function. The nav controller carries a FragmentNavigator bound to the
 * payments container, so fragment destinations and composable destinations share one back stack.
 * Tab taps go to navigateSave, and destination changes flow back through TabsUpdater to the view
 * model, whose tabsSetting feeds both the tab row and the start route. CardsTab and PaymentsList
 * load their external libraries using an environment chosen from the Config string, and
 * PaymentsTab shows the payments list only once mobile level 3 status reports an enabled device.
 * triggerChangePasswordEvent resolves its coordinator from the Koin root scope, so Koin must
 * already be started.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.changePassword.domain.ChangePasswordEventCoordinator
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.ComposableFragment
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.LocalFragmentManager
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.TabsUpdater
import com.mivetix.android.framework.common.ui.model.AppRouteItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.sqRestrictedComposable
import com.mivetix.android.framework.common.ui.sqRestrictedDialog
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.extension.navigateSave
import com.mivetix.android.framework.extension.register
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import com.mivetix.android.framework.navigation.CardModuleNavigation
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.cards.presentation.CardsActionEvent
import com.mivetix.cards.presentation.CardsLibrary
import com.mivetix.cards.presentation.exception.CardsLoginErrorHandler
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.payments.presentation.PaymentsActionEvent
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.PaymentsLibrary
import com.mivetix.payments.presentation.PaymentsLoginErrorHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

@Composable
fun AccountTab(
    modifier: Modifier = Modifier,
    accountTabViewModel: AccountTabViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (String, TradeSource) -> Unit,
    onQuoteClick: (String) -> Unit,
    onModifyOrder: (String, orderId: Long) -> Unit,
    onMobileLevel3Click: () -> Unit,
    onUnlinkDeviceClick: (LogoutTypeItem) -> Unit,
) {
    // collectAsState is not lifecycle-aware, so every emission recomposes this tab, including
    // while it is in the background. The same uiState supplies the tab settings, the start route
    // and both URLs.
    val uiState by accountTabViewModel.uiState.collectAsState()

    val context = LocalContext.current
    val fragmentManager = LocalFragmentManager.current
    val uriHandler = LocalUriHandler.current
    // remember has no keys, so the navigator is built once with the first context and fragment
    // manager and is kept even if either later changes. FragmentNavigator places each fragment
    // destination into the view with sq_payments_container as its id, so that container must exist
    // in the hosting layout.
    val paymentsFragmentNavigator = remember {
        FragmentNavigator(
            context,
            fragmentManager,
            containerId = com.mivetix.android.framework.R.id.sq_payments_container,
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passing the fragment navigator lets the graph hold fragment destinations next to
        // composables. Creating the controller here gives TabsUpdater, Tabs and the NavHost the
        // same instance and the same back stack.
        val navController = rememberNavController(paymentsFragmentNavigator)

        // Passes every destination change to setCurrentDestination, so the view model learns of
        // the route whether a tab tap or a deep link caused it.
        TabsUpdater(
            navController = navController,
            onCurrentDestinationUpdate = accountTabViewModel::setCurrentDestination,
        )
        // Each tab's label comes from the string resource in its title, and selecting a tab
        // navigates to that tab's route through navigateSave.
        Tabs(
            tabsSetting = uiState.tabsSetting,
            tabToStringMapper = { stringResource(it.title) },
            onTabSelected = { navController.navigateSave(it.route) },
            modifier = Modifier
                .padding(top = SQTheme.spacings.small),
        )

        // The first tab's route is the start destination, and first() throws
        // NoSuchElementException if the tab list is empty, so tabsSetting needs at least one tab.
        // The add-money and staking lambdas read uiState through the delegate when clicked, so
        // they open the latest URLs and not those from the first composition.
        AccountTabNavHost(
            navController = navController,
            item = uiState.tabsSetting.tabs.first().route,
            modifier = Modifier
                .padding(top = SQTheme.spacings.small),
            uiStateViewModel = uiStateViewModel,
            onAssetClick = onAssetClick,
            onTradeClick = onTradeClick,
            onQuoteClick = onQuoteClick,
            onModifyOrder = onModifyOrder,
            onMobileLevel3Click = onMobileLevel3Click,
            onAddMoneyClick = { uriHandler.safeOpenUri(uiState.addMoneyUrl) },
            onStakingClick = { uriHandler.safeOpenUri(uiState.stakingUrl) },
            onUnlinkDeviceClick = onUnlinkDeviceClick,
        )
    }
}

@Composable
private fun AccountTabNavHost(
    navController: NavHostController,
    item: RouteItem,
    modifier: Modifier = Modifier,
    uiStateViewModel: UiStateViewModel,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (String, TradeSource) -> Unit,
    onQuoteClick: (String) -> Unit,
    onModifyOrder: (String, orderId: Long) -> Unit,
    onMobileLevel3Click: () -> Unit,
    onAddMoneyClick: () -> Unit,
    onStakingClick: () -> Unit,
    onUnlinkDeviceClick: (LogoutTypeItem) -> Unit,
) {
    // startDestination is only the route string of the RouteItem passed in, and every destination
    // below is declared inside this one graph builder.
    NavHost(
        navController = navController,
        startDestination = item.route,
        modifier = modifier,
    ) {
        // Hands a new CardModuleNavigation and this controller to register before the account
        // routes are declared.
        register(CardModuleNavigation(), navController)

        // Besides normal navigation, this root route also opens from the ACCOUNT_OVERVIEW deep
        // link URL. Orders is the only other route here that declares a deep link.
        sqRestrictedComposable(
            RouteItem.Account.Overview.Root,
            deepLinks = listOf(
                navDeepLink { uriPattern = AppRouteItem.ACCOUNT_OVERVIEW.deeplinkUrl },
            ),
        ) {
            accountTabNavHostRoot(
                uiStateViewModel = uiStateViewModel,
                navController = navController,
                onMobileLevel3Click = onMobileLevel3Click,
                onAddMoneyClick = onAddMoneyClick,
                onStakingClick = onStakingClick,
                onUnlinkDeviceClick = onUnlinkDeviceClick,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Cash) {
            accountTabNavHostCash(
                uiStateViewModel = uiStateViewModel,
                onAddMoneyClick = onAddMoneyClick,
                navController = navController,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Assets.Positions) {
            accountTabNavHostPositions(
                uiStateViewModel = uiStateViewModel,
                onAssetClick = onAssetClick,
                onTradeClick = onTradeClick,
                onQuoteClick = onQuoteClick,
                navController = navController,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Cryptocurrencies.Root) {
            accountTabNavHostCryptocurrencies(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                navController = navController,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Transactions) {
            accountTabNavHostTransactions(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
            )
        }
        sqRestrictedComposable(
            RouteItem.Account.Overview.Orders,
            deepLinks = listOf(
                navDeepLink { uriPattern = AppRouteItem.ACCOUNT_ORDERS.deeplinkUrl },
            ),
        ) {
            accountTabNavHostOrders(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onModifyOrder = onModifyOrder,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Documents) {
            accountTabNavHostDocuments(uiStateViewModel = uiStateViewModel)
        }
        sqRestrictedComposable(RouteItem.Account.Overview.Offers) {
            accountTabNavHostOffers(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
            )
        }
        sqRestrictedComposable(RouteItem.Account.Overview.CurrencyExchangeForm) {
            accountTabNavHostExchangeForm(
                uiStateViewModel = uiStateViewModel,
                navController = navController,
            )
        }
        // All four exchange arguments are keyed by the enum names and typed as strings, with no
        // default and no nullability set. A caller must therefore supply all four, and values such
        // as the amount reach the screen as text, because StringType does no numeric conversion.
        sqRestrictedComposable(
            route = RouteItem.Account.Overview.CurrencyExchangeRate,
            arguments = listOf(
                navArgument(
                    name = RouteArgumentItem.EXCHANGE_AMOUNT.name,
                    builder = { type = NavType.StringType },
                ),
                navArgument(
                    name = RouteArgumentItem.EXCHANGE_SIDE.name,
                    builder = { type = NavType.StringType },
                ),
                navArgument(
                    name = RouteArgumentItem.EXCHANGE_SOURCE.name,
                    builder = { type = NavType.StringType },
                ),
                navArgument(
                    name = RouteArgumentItem.EXCHANGE_TARGET.name,
                    builder = { type = NavType.StringType },
                ),
            ),
        ) {
            accountTabNavHostExchangeRate(
                uiStateViewModel = uiStateViewModel,
                navController = navController,
            )
        }
        // This is a dialog destination and not a full screen. With usePlatformDefaultWidth set to
        // false, the platform's default dialog width no longer applies, and the content decides
        // its own width.
        sqRestrictedDialog(
            RouteItem.Account.Overview.LombardLoanDisclaimer,
            navController,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            accountTabNavHostLombardDisclaimer(
                uiStateViewModel = uiStateViewModel,
                navController = navController,
            )
        }
        // Payments and Cards sit directly under RouteItem.Account and not under Overview, but they
        // still live in this graph and share its back stack.
        sqRestrictedComposable(RouteItem.Account.Payments) {
            accountTabNavHostPayments(uiStateViewModel = uiStateViewModel)
        }
        sqRestrictedComposable(RouteItem.Account.Cards) {
            accountTabNavHostCards(
                uiStateViewModel = uiStateViewModel,
                navController = navController,
            )
        }
    }
}

/**
 * Returns early and renders nothing if no activity can be found from the context, and in that case
 * the cards library is never loaded.
 */
@Composable
internal fun CardsTab(
    onNavigate: () -> Unit,
    trackerViewModel: TrackerViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val activity = context.findActivity() ?: return

    // rememberSaveable keeps a login failure across configuration changes. This works because
    // Throwable implements Serializable and so can be written to the saved-state bundle.
    var exception by rememberSaveable { mutableStateOf<Exception?>(null) }

    // Keyed on the activity, so the library reloads whenever the activity instance changes. The
    // environment must match exactly: "staging" maps to STAGING, while "Staging" or any other
    // unlisted value falls through to PROD. onNavigate runs only after load has returned.
    LaunchedEffect(activity) {
        val environment = when (Config.getInstance().environment) {
            "fake" -> CardsEnvironment.FAKE
            "preprod" -> CardsEnvironment.PREPROD
            "staging" -> CardsEnvironment.STAGING
            else -> CardsEnvironment.PROD
        }
        CardsLibrary.load(
            environment = environment,
            onActionEvent = CardsActionEventHandler(trackerViewModel),
            onLoginException = CardsLoginErrorHandler { exception = it },
        )
        onNavigate()
    }

    // The !! is needed because a delegated local property cannot be smart-cast after the null
    // check.
    if (exception != null) {
        ErrorMessage(
            exception!!,
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .fillMaxWidth(),
        )
    }
}

/**
 * Only the Loading and Success states draw anything, and Error or any other state leaves the area
 * empty. The error dialog is composed outside the when block, so it does not depend on the status.
 */
@Composable
internal fun PaymentsTab(mobileLevel3ViewModel: MobileLevel3ViewModel = koinViewModel()) {
    // The status flow is collected only while the lifecycle is at least RESUMED and starts as
    // Loading. A freshly composed tab therefore shows the spinner until the first value arrives.
    val mobileLevel3Status by mobileLevel3ViewModel.mobileLevel3Status.value.collectAsStateWithLifecycle(
        initialValue = UiState.Loading,
        minActiveState = Lifecycle.State.RESUMED,
    )
    val error by mobileLevel3ViewModel.error.collectAsState(null)

    when (val status = mobileLevel3Status) {
        is UiState.Error -> {}
        is UiState.Loading -> {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(SQTheme.spacings.baseline)
                        .align(Alignment.Center),
                )
            }
        }

        is UiState.Success -> {
            // Whether Success shows the payments list or the missing-level-3 message depends only
            // on areAnyDeviceEnabled.
            if (status.data.areAnyDeviceEnabled) {
                PaymentsList()
            } else {
                PaymentsML3Missing()
            }
        }

        else -> {}
    }

    ErrorMessageDialog(error, onDismiss = {})
}

/**
 * Shows a full-size rounded panel with the level 3 missing message centred inside it, used when no
 * device is enabled.
 */
@Composable
private fun PaymentsML3Missing(
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = SQTheme.colors.background,
                shape = SQTheme.shapes.mediumRoundedCornerShape,
            ),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = stringResource(id = R.string.sq_mobilelevel3_payments_missing_message),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.titleBlue,
                modifier = Modifier
                    .padding(SQTheme.spacings.medium)
                    .align(Alignment.Center),
            )
        }
    }
}

/**
 * Loads the payments library and then hosts the fragment it returns. Like CardsTab, it returns
 * early with nothing drawn if no activity is found.
 */
@Composable
private fun PaymentsList(
    modifier: Modifier = Modifier,
    trackerViewModel: TrackerViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val activity = context.findActivity() ?: return

    var exception by rememberSaveable { mutableStateOf<Exception?>(null) }

    // This uses plain remember because a Fragment cannot be saved to a bundle. After the activity
    // is recreated the value is null again until the reload below reports a new fragment.
    var libMainFragment by remember { mutableStateOf<Fragment?>(null) }
    TrackerEffect(item = TrackerScreenItem.Account.Payments)
    // Nothing is hosted until onPaymentsMainLoaded has supplied the fragment. fragmentBuilder then
    // returns that same instance and does not build a new one.
    libMainFragment?.let {
        ComposableFragment(
            modifier = modifier,
            fragmentBuilder = { it },
        )
    }

    // Uses the same exact-string environment mapping as CardsTab, with PROD as the fallback.
    // Keying on the activity makes the module load again when the activity instance changes, which
    // restores libMainFragment after recreation.
    LaunchedEffect(activity) {
        val environment = when (Config.getInstance().environment) {
            "fake" -> PaymentsEnvironment.FAKE
            "preprod" -> PaymentsEnvironment.PREPROD
            "staging" -> PaymentsEnvironment.STAGING
            else -> PaymentsEnvironment.PROD
        }
        PaymentsLibrary.loadModule(
            environment = environment,
            onActionEvent = PaymentsActionEventHandler(trackerViewModel),
            onLoginException = PaymentsLoginErrorHandler { exception = it },
            onPaymentsMainLoaded = {
                libMainFragment = it
            },
        )
    }

    if (exception != null) {
        ErrorMessage(
            exception!!,
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .fillMaxWidth(),
        )
    }
}

/**
 * GlobalContext.get() throws IllegalStateException if Koin has not been started, and the
 * root-scope get() fails if no ChangePasswordEventCoordinator definition is registered. Every call
 * passes a new ChangePasswordException to the coordinator.
 */
internal fun triggerChangePasswordEvent() {
    val eventCoordinator = GlobalContext
        .get()
        .scopeRegistry
        .rootScope
        .get<ChangePasswordEventCoordinator>()

    eventCoordinator.triggerChangePasswordEvent(ChangePasswordException())
}
