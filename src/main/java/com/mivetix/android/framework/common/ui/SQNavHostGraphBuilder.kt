/*
 * Registers the app's screen and dialog destinations, grouped by feature region, on a
 * NavGraphBuilder in a single pass. The class stores a NavHostController, several view models and
 * a State holding the search bar mode, so that each registration can hand the same instances to
 * the content it builds. invoke runs a fixed sequence of sqComposable, sqDialog,
 * sqRestrictedComposable and sqRestrictedDialog calls. Each call pairs a RouteItem with optional
 * argument and deep-link builders and a destination. Because every content factory is called
 * during invoke, all destinations of one graph share the builder's view models and controller.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.State
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

/**
 * Implementing the function type (NavGraphBuilder) -> Unit lets an instance stand wherever such a
 * lambda is accepted. That includes a NavGraphBuilder.() -> Unit parameter, since Kotlin treats
 * non-literal function values with and without a receiver as interchangeable. searchBarMode is
 * kept as a State rather than as its value, so content that reads it later sees the current mode
 * instead of the one captured at construction.
 */
internal class SQNavHostGraphBuilder(
    private val navController: NavHostController,
    private val searchViewModel: SearchViewModel,
    private val uiStateViewModel: UiStateViewModel,
    private val loginViewModel: LoginViewModel,
    private val searchBarMode: State<SearchBarModeItem>,
    private val bugReportViewModel: BugReportViewModel,
    private val profileViewModel: ProfileViewModel
) : (NavGraphBuilder) -> Unit {
    /**
     * Nothing is returned; the graph is built only through side effects on navHost. A second call
     * with another builder creates fresh destination values from the same stored instances, so
     * both graphs share one set of view models and one controller.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        // Inside with, navHost is the implicit receiver, so each unqualified sq* call below is
        // made against this builder.
        with(navHost) {

            // <editor-fold region="Search">
            sqComposable(
                route = RouteItem.Search.History,
                deepLinks = listOf(navDeepLink(historyDeepLink)),
                destination = historyContent(searchViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="MobileLevel3">
            sqDialog(
                route = RouteItem.MobileLevel3.Root,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                deepLinks = listOf(navDeepLink(mobileLevel3RootDeepLink)),
                destination = mobileLevel3RootContent(uiStateViewModel, navController)
            )
            // Like every dialog here, DialogProperties(usePlatformDefaultWidth = false) removes
            // the platform's default dialog width limit, so the content can size itself, for
            // example to the full screen width. The single argument is registered under the key
            // MOBILE_LEVEL_3_DEVICES. Its type, nullability and default come from the
            // mobileLevel3DevicesArgument builder, and any code reading it from the back stack
            // entry must use the same string.
            sqRestrictedDialog(
                route = RouteItem.MobileLevel3.TransferDialog,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                arguments = listOf(navArgument("MOBILE_LEVEL_3_DEVICES", mobileLevel3DevicesArgument)),
                destination = transferDialogContent(uiStateViewModel, navController)
            )
            // This entry and StartTransfer below keep the TransferDialog pattern but declare no
            // arguments and no deep links here. They are therefore opened by navigating to their
            // route from within the app.
            sqRestrictedDialog(
                route = RouteItem.MobileLevel3.ManualActivation,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = manualActivationContent(uiStateViewModel, navController)
            )
            // All four MobileLevel3 entries receive the same uiStateViewModel instance. Anything
            // one of these dialogs writes to it is visible to the others while this graph lives.
            sqRestrictedDialog(
                route = RouteItem.MobileLevel3.StartTransfer,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = startTransferContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Account">
            sqComposable(
                route = RouteItem.Account.Root,
                deepLinks = listOf(navDeepLink(accountDeepLink), navDeepLink(accountLoginDeepLink)),
                destination = accountContent(uiStateViewModel, navController, loginViewModel)
            )
            // </editor-fold>

            // <editor-fold region="Inspiration">
            sqComposable(
                route = RouteItem.Inspiration.Root,
                deepLinks = listOf(navDeepLink(inspirationDeepLink)),
                destination = inspirationContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Market">
            sqComposable(
                route = RouteItem.Market.Root,
                arguments = listOf(navArgument("INITIAL_TAB", marketInitialTabArgument)),
                destination = marketContent(
                    uiStateViewModel,
                    searchViewModel,
                    navController,
                    searchBarMode
                )
            )
            // </editor-fold>

            // <editor-fold region="Profile">
            sqDialog(
                route = RouteItem.Profile.Root,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = profileContent(
                    uiStateViewModel,
                    bugReportViewModel,
                    navController,
                    loginViewModel
                )
            )
            // From here on, most Profile sub-dialogs receive only navController. The Profile root
            // above also gets uiStateViewModel, bugReportViewModel and loginViewModel, so none of
            // those view models reach these entries through this builder.
            sqDialog(
                route = RouteItem.Profile.GlobalCommunications,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = globalCommunicationsContent(navController)
            )
            // Has no arguments and no deep link; its content is built solely from navController.
            sqDialog(
                route = RouteItem.Profile.AboutMivetix,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = aboutMivetixContent(navController)
            )
            // Has the same shape as the two entries above, with one dialog taking only the
            // controller.
            sqDialog(
                route = RouteItem.Profile.Contact,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = contactContent(navController)
            )
            // Notifications and SwitchAccount are the only Profile sub-entries registered through
            // sqRestrictedDialog instead of sqDialog. Their parameters have the same shape as
            // those of their sqDialog neighbours, so any difference in behaviour comes from that
            // helper.
            sqRestrictedDialog(
                route = RouteItem.Profile.Notifications,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = notificationsContent(navController)
            )
            // This root takes no argument, while Entity below needs REGULATORY_AUTHORITY.
            // Navigating to Entity must therefore supply a value, unless its argument builder
            // makes the argument nullable or gives it a default.
            sqDialog(
                route = RouteItem.Profile.RegulatoryAuthority.Root,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = regulatoryAuthorityContent(navController)
            )
            // The argument's type and default come from regulatoryAuthorityArgument. The string
            // key is the name under which the navigation library stores the value in this
            // destination's arguments bundle.
            sqDialog(
                route = RouteItem.Profile.RegulatoryAuthority.Entity,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                arguments = listOf(navArgument("REGULATORY_AUTHORITY", regulatoryAuthorityArgument)),
                destination = regulatoryAuthorityEntityContent(navController)
            )
            // This restricted dialog receives nothing but navController, so it gets no view model
            // from this builder.
            sqRestrictedDialog(
                route = RouteItem.Profile.SwitchAccount,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = switchAccountContent(navController)
            )
            // This is a plain dialog with only navController and no route arguments.
            sqDialog(
                route = RouteItem.Profile.SwitchTheme,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = switchThemeContent(navController)
            )
            // This is the last Profile entry in this region; ConsentManagement further down also
            // registers routes under RouteItem.Profile.
            sqDialog(
                route = RouteItem.Profile.TermsAndConditions,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = termsAndConditionsContent(navController)
            )
            // </editor-fold>

            // <editor-fold region="Login">
            sqDialog(
                route = RouteItem.Login,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                arguments = listOf(navArgument("NEED_BIOMETRICS_AUTHENTICATION", needBiometricsAuthenticationArgument)),
                destination = loginContent(uiStateViewModel, profileViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="QuoteDetail">
            sqRestrictedComposable(
                route = RouteItem.QuoteDetail.Root,
                allowLoggedOutAccess = true,
                arguments = listOf(navArgument("STOCK_KEY", quoteDetailStockKeyArgument)),
                deepLinks = listOf(navDeepLink(quoteDetailDeepLink)),
                destination = quoteDetailContent(uiStateViewModel, searchViewModel, searchBarMode, navController)
            )
            // Unlike QuoteDetail.Root above, SearchMap uses plain sqComposable and has no deep
            // link. QuoteDetail.Root is also the only call in this graph that passes
            // allowLoggedOutAccess = true. STOCK_KEY is reused across routes with different
            // builders, such as quoteDetailStockKeyArgument and searchMapStockKeyArgument.
            // Arguments are declared per destination, so the same key can carry a different
            // definition on each route.
            sqComposable(
                route = RouteItem.QuoteDetail.SearchMap,
                arguments = listOf(
                    navArgument("STOCK_KEY", searchMapStockKeyArgument),
                    navArgument("SEARCH_TYPE", searchMapSearchTypeArgument),
                    navArgument("SYMBOL", searchMapSymbolArgument)
                ),
                destination = searchMapContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Alerts">
            sqRestrictedComposable(
                route = RouteItem.Market.Alerts.NewsAlerts.Create,
                arguments = listOf(
                    navArgument("STOCK_KEY", newsAlertsStockKeyArgument),
                    navArgument("STANDALONE", newsAlertsStandaloneArgument)
                ),
                destination = newsAlertsCreateContent(uiStateViewModel, searchViewModel, navController)
            )
            // Mirrors the news-alert entry above with the same keys, STOCK_KEY and STANDALONE, but
            // uses its own argument builders. The two routes can therefore differ in type or
            // default without affecting each other. Both receive searchViewModel as well as
            // uiStateViewModel.
            sqRestrictedComposable(
                route = RouteItem.Market.Alerts.PriceAlerts.Create,
                arguments = listOf(
                    navArgument("STOCK_KEY", priceAlertsStockKeyArgument),
                    navArgument("STANDALONE", priceAlertsStandaloneArgument)
                ),
                destination = priceAlertsCreateContent(uiStateViewModel, searchViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="News">
            sqComposable(
                route = RouteItem.NewsContent,
                arguments = listOf(
                    navArgument("NEWS_ID", newsIdArgument),
                    navArgument("STANDALONE", newsStandaloneArgument),
                    navArgument("QUOTE_NAME", newsQuoteNameArgument),
                    navArgument("SECTION", newsSectionArgument)
                ),
                deepLinks = listOf(navDeepLink(newsContentDeepLink)),
                destination = newsContentContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Chart">
            sqComposable(
                route = RouteItem.FullscreenChart,
                arguments = listOf(
                    navArgument("STOCK_KEY", chartStockKeyArgument),
                    navArgument("PERIOD", chartPeriodArgument)
                ),
                destination = fullscreenChartContent(uiStateViewModel, navController)
            )
            // Declares no arguments, unlike FullscreenChart above, which requires STOCK_KEY and
            // PERIOD. Nothing is passed to this screen through its route.
            sqComposable(
                route = RouteItem.ChartSettings,
                destination = chartSettingsContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Trading">
            sqRestrictedComposable(
                route = RouteItem.Trading.Mask,
                arguments = listOf(
                    navArgument("STOCK_KEY", maskStockKeyArgument),
                    navArgument("ORDER_ID", maskOrderIdArgument),
                    navArgument("TRADE_SOURCE", maskTradeSourceArgument)
                ),
                deepLinks = listOf(navDeepLink(maskDeepLink)),
                destination = maskContent(uiStateViewModel, navController)
            )
            // Takes only IS_CRYPTO and no deep link, while Mask above can also be reached through
            // maskDeepLink. Both trading entries share uiStateViewModel, so data set on the Mask
            // screen through it is visible here.
            sqRestrictedComposable(
                route = RouteItem.Trading.Confirmation,
                arguments = listOf(navArgument("IS_CRYPTO", confirmationIsCryptoArgument)),
                destination = confirmationContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="WhatsNew">
            sqDialog(
                route = RouteItem.WhatsNew,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = whatsNewContent(navController)
            )
            // </editor-fold>

            // <editor-fold region="QuoteTransactions">
            sqRestrictedComposable(
                route = RouteItem.QuoteTransactions,
                arguments = listOf(navArgument("STOCK_KEY", quoteTransactionsStockKeyArgument)),
                destination = quoteTransactionsContent(uiStateViewModel, navController)
            )
            // </editor-fold>

            // <editor-fold region="Twint">
            sqRestrictedDialog(
                route = RouteItem.Twint,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                deepLinks = listOf(navDeepLink(twintDeepLink)),
                destination = ComposableSingletonsSQNavHostKt.twintAuthDestination
            )
            // </editor-fold>

            // <editor-fold region="ConsentManagement">
            sqDialog(
                route = RouteItem.Profile.ConsentManagement.Root,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = consentManagementRootContent(navController)
            )
            // This is the final registration. Like the ConsentManagement root, it is a plain
            // dialog that receives only navController.
            sqDialog(
                route = RouteItem.Profile.ConsentManagement.Settings,
                navController = navController,
                properties = DialogProperties(usePlatformDefaultWidth = false),
                destination = consentManagementSettingsContent(navController)
            )
            // </editor-fold>
        }
    }
}
