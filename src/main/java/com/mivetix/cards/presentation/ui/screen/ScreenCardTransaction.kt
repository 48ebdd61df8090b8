package com.mivetix.cards.presentation.ui.screen

/**
 * Destinations of the card transactions graph.
 */
sealed class ScreenCardTransaction(val route: String) {
    data object List : ScreenCardTransaction("cards_transaction_list")
    data object Details : ScreenCardTransaction("cards_transaction_details")
}
