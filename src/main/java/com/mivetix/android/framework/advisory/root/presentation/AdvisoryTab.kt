/*
 * Shows the advisory tab by waiting for an opt-in flag from the view model, then hosting a
 * two-screen navigation graph whose first screen depends on that flag. AdvisoryTab collects the
 * flag as state and passes the resolved boolean into AdvisoryTabNavHost through
 * UpdateableContent's content lambda. The nav host registers the questionnaire and recommendations
 * routes. Validating the questionnaire moves to recommendations. The quote and trade click
 * callbacks pass through unchanged to the recommendations screen.
 */
package com.mivetix.android.framework.advisory.root.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.advisory.check.presentation.AdvisoryCheckViewModel
import com.mivetix.android.framework.advisory.questionnaire.presentation.AdvisoryQuestionnaire
import com.mivetix.android.framework.advisory.recommendations.presentation.AdvisoryRecommendations
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun AdvisoryTab(
    modifier: Modifier = Modifier,
    model: AdvisoryCheckViewModel = koinViewModel(),
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // The state starts as UiState.Loading, so the tab has a value before the flow's first
    // emission. Collection also follows the lifecycle rather than running while the screen is
    // stopped.
    val state by model.hasOptedIn.collectAsStateWithLifecycle(UiState.Loading)

    UpdateableContent(
        uiState = state,
        modifier = modifier,
    ) { hasOptedIn ->

        val navHostController = rememberNavController()

        AdvisoryTabNavHost(
            navController = navHostController,
            startDestination = if (hasOptedIn) {
                RouteItem.Inspiration.InvestmentInspiration.Recommendations
            } else {
                RouteItem.Inspiration.InvestmentInspiration.Questionnaire
            },
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
        )
    }
}

@Composable
fun AdvisoryTabNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    startDestination: RouteItem,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {

    // The start route string must match one of the two routes registered below, or the graph has
    // no valid start destination.
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier,
    ) {
        sqComposable(
            route = RouteItem.Inspiration.InvestmentInspiration.Questionnaire,
        ) {
            AdvisoryQuestionnaire(
                modifier = Modifier.fillMaxWidth(),
                onQuestionnaireValidated = {
                    // Replace the questionnaire with the recommendations so back does not return to it
                    navController.navigateSafe(
                        route = RouteItem.Inspiration.InvestmentInspiration.Recommendations.route,
                    ) {
                        // This also pops the questionnaire entry itself. When the questionnaire
                        // was the start destination, recommendations becomes the only entry left
                        // on this host's back stack.
                        popUpTo(RouteItem.Inspiration.InvestmentInspiration.Questionnaire.route) {
                            inclusive = true
                        }
                    }
                },
            )
        }

        sqComposable(
            route = RouteItem.Inspiration.InvestmentInspiration.Recommendations,
        ) {
            AdvisoryRecommendations(
                modifier = Modifier.fillMaxWidth(),
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
            )
        }
    }
}
