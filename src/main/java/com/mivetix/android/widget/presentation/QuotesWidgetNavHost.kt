/*
 * Hosts the widget set-up as a navigation graph with two routes. The form opens the picker with
 * the tapped slot's index as an Int path argument. The picker writes the chosen quote to that
 * index in the shared view model and pops back, and the form's add action saves the widget before
 * handing control to the caller.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import org.koin.androidx.compose.koinViewModel

private const val CONFIGURATION_ROUTE = "configuration"
/**
 * The argument name used by both the route pattern and the navArgument lookup, so the two cannot
 * drift apart.
 */
private const val QUOTE_INDEX = "QUOTE_INDEX"
private const val QUOTE_PICKER_ROUTE = "quotePicker/{$QUOTE_INDEX}"

/**
 * The widget set-up: the configuration form, and the quote picker for the slot tapped in it. Both
 * share one configuration view model, so a picked quote shows in the form on return. [onWidgetAdded]
 * runs once the widget is saved.
 */
@Composable
fun QuotesWidgetNavHost(
    widgetId: Int,
    modifier: Modifier = Modifier,
    quotesWidgetConfigurationViewModel: QuotesWidgetConfigurationViewModel = koinViewModel(),
    onWidgetAdded: () -> Unit,
) {
    // Remembered across recompositions, so the back stack survives them.
    val navController = rememberNavController()

    Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        NavHost(navController = navController, startDestination = CONFIGURATION_ROUTE) {
            composable(CONFIGURATION_ROUTE) {
                QuotesWidgetConfiguration(
                    quotesWidgetConfigurationViewModel = quotesWidgetConfigurationViewModel,
                    onQuoteClick = { quoteIndex -> navController.navigate("quotePicker/$quoteIndex") },
                    onAddClick = {
                        quotesWidgetConfigurationViewModel.saveWidget(widgetId)
                        onWidgetAdded()
                    },
                )
            }
            composable(
                route = QUOTE_PICKER_ROUTE,
                arguments = listOf(navArgument(QUOTE_INDEX) { type = NavType.IntType }),
            ) { backStackEntry ->
                val quoteIndex = backStackEntry.arguments?.getInt(QUOTE_INDEX) ?: 0
                QuotesWidgetQuotePicker(
                    // A filled slot can also be emptied.
                    isEditing = quotesWidgetConfigurationViewModel.hasQuoteAtIndex(quoteIndex),
                    onQuoteClick = { quote ->
                        quotesWidgetConfigurationViewModel.setQuote(quoteIndex, quote)
                        navController.popBackStack()
                    },
                    onBackClick = { navController.popBackStack() },
                )
            }
        }
    }
}
