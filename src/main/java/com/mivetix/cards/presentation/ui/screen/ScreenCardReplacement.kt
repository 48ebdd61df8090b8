/*
 * Holds the route string of each card replacement destination. Unlike Screen and
 * ScreenCardSettings, these objects are not Parcelable, so only their routes can be passed around.
 */
package com.mivetix.cards.presentation.ui.screen

/**
 * Destinations of the card replacement graph.
 */
sealed class ScreenCardReplacement(val route: String) {
    data object SelectCardReplacementReason : ScreenCardReplacement("cards_replacement_select_reason")
    data object CardReplacementReasonInfo : ScreenCardReplacement("cards_replacement_reason_info")
    data object CardReplacementSummary : ScreenCardReplacement("cards_replacement_summary")
    data object CardReplacementResult : ScreenCardReplacement("cards_replacement_result")
}
