/*
 * Gives each card navigation sub-graph a fixed route string. Changing a string changes the route
 * anything navigating to that graph has to use, and every route must differ from the others.
 */
package com.mivetix.cards.presentation.ui.screen

/**
 * Routes of the card navigation graphs.
 */
sealed class Graph(val route: String) {
    data object Card : Graph("cards_graph")
    data object CardActivation : Graph("cards_activation_graph")
    data object CardCheckout : Graph("cards_checkout_graph")
    data object CardReplacement : Graph("cards_replacement_graph")
    data object CardSettings : Graph("cards_settings_graph")
    data object CardTopUp : Graph("cards_top_up_graph")
    data object CardTransaction : Graph("cards_transaction_graph")
}
