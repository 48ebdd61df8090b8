/*
 * Holds the route strings of the three top-up destinations, none of which take arguments.
 */
package com.mivetix.cards.presentation.ui.screen

/**
 * Destinations of the top-up graph.
 */
sealed class ScreenCardTopUp(val route: String) {
    data object ScreenCardTopUpForm : ScreenCardTopUp("cards_top_up_form")
    data object ScreenCardTopUpSummary : ScreenCardTopUp("cards_top_up_summary")
    data object ScreenCardTopUpSuccess : ScreenCardTopUp("cards_top_up_success")
}
