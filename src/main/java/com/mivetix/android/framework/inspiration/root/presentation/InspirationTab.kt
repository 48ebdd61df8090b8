/*
 * Renders the inspiration area as a row of tabs above a nested navigation host. Selecting a tab
 * navigates the host, and each destination change is reported back to the view model.
 * InspirationTab waits for tab settings from InspirationTabViewModel. It then hands one
 * NavHostController to TabsUpdater, Tabs and InspirationTabNavHost, so all three share navigation
 * state. The host maps each Inspiration route to a content function and passes along the shared
 * UiStateViewModel and the quote and trade click callbacks.
 */
package com.mivetix.android.framework.inspiration.root.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ThemesTradingDeepLink
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.TabsUpdater
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.RouteItem.Inspiration
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.sqRestrictedComposable
import com.mivetix.android.framework.extension.navigateSave
import com.mivetix.android.framework.inspiration.root.presentation.model.InspirationTabItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import org.koin.androidx.compose.koinViewModel

/**
 * Draws nothing until the tab settings are ready. The model parameter defaults to a Koin-resolved
 * view model, so callers normally pass only uiStateViewModel and the two callbacks.
 */
@Composable
fun InspirationTab(
    modifier: Modifier = Modifier,
    model: InspirationTabViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    // Lifecycle-aware collection starts from TabsSettingItem.empty(). The early return below then
    // skips composition for as long as defaultTabIndex stays at -1.
    val state by model.tabsSetting
        .collectAsStateWithLifecycle(initialValue = TabsSettingItem.empty())

    // tabs are not known yet
    if (state.defaultTabIndex == -1) return

    Column(
        modifier = modifier
    ) {
        // The controller is remembered across recompositions and shared by the updater, the tabs
        // and the host, so tab clicks and route changes act on a single back stack.
        val controller = rememberNavController()
        // Reports every current destination of the controller to model.setCurrentDestination,
        // including destinations reached without a tab click.
        TabsUpdater(
            navController = controller,
            onCurrentDestinationUpdate = model::setCurrentDestination,
        )

        // Each tab label is resolved from the item's labelRes string resource, and a selection
        // navigates to that item's route through navigateSave.
        Tabs(
            tabsSetting = state,
            tabToStringMapper = { item: InspirationTabItem -> stringResource(item.labelRes) },
            onTabSelected = { controller.navigateSave(it.route) },
            modifier = Modifier.padding(top = SQTheme.spacings.small),
        )
        // The start destination is the first tab's route, whatever defaultTabIndex holds. This
        // requires state.tabs to be non-empty here, since first() throws on an empty list.
        InspirationTabNavHost(
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            controller = controller,
            startDestination = state.tabs.first().route,
            uiStateViewModel = uiStateViewModel,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick
        )
    }
}

/**
 * Registers every inspiration destination on the given controller, with startDestination.route as
 * the graph's start.
 */
@Composable
private fun InspirationTabNavHost(
    modifier: Modifier = Modifier,
    controller: NavHostController,
    startDestination: RouteItem,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    // Themes trading is the only destination that declares a deep link, so ThemesTradingDeepLink
    // opens that screen inside this host. Theme detail declares THEME_ID as a string argument, and
    // its back stack entry is passed on as it.
    NavHost(
        modifier = modifier,
        navController = controller,
        startDestination = startDestination.route,
    ) {
        // themes trading
        sqComposable(
            route = Inspiration.ThemesTrading,
            deepLinks = listOf(navDeepLink(ThemesTradingDeepLink)),
        ) { themesTradingContent(uiStateViewModel, controller) }
        // theme trading detail
        sqComposable(
            route = Inspiration.ThemeTradingDetail,
            arguments = listOf(
                navArgument(
                    "THEME_ID",
                ) { type = NavType.StringType }
            )
        ) { themeTradingDetailContent(it, uiStateViewModel, controller, onQuoteClick, onTradeClick) }

        // investment inspiration
        sqRestrictedComposable(
            route = Inspiration.InvestmentInspiration.Root,
        ) { investmentInspirationRootContent(uiStateViewModel, onQuoteClick, onTradeClick) }

        // PF promotions
        sqRestrictedComposable(
            route = Inspiration.PFPromotions.Root,
        ) { pfPromotionsRootContent(uiStateViewModel, controller) }

        // Promotion detail declares two string arguments, PROMOTION_ID and PROMOTION_TITLE. Its
        // back stack entry is passed to pfPromotionDetailContent as it.
        sqRestrictedComposable(
            route = Inspiration.PFPromotions.Detail,
            arguments = listOf(
                navArgument(
                    "PROMOTION_ID"
                ) { type = NavType.StringType },
                navArgument(
                    "PROMOTION_TITLE"
                ) { type = NavType.StringType },
            )
        ) { pfPromotionDetailContent(it, uiStateViewModel, onQuoteClick, onTradeClick) }

        // trend radar
        sqRestrictedComposable(
            route = Inspiration.TrendRadar,
        ) { trendRadarContent(uiStateViewModel, onQuoteClick, onTradeClick) }
    }
}
