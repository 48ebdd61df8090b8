/*
 * Holds the route string of each card activation screen. The routes take no arguments.
 */
package com.mivetix.cards.presentation.ui.screen

/**
 * Destinations of the card activation graph.
 */
sealed class ScreenCardActivation(val route: String) {
    data object ActivationInfo : ScreenCardActivation("cards_activation_info")
    data object ActivationNumber : ScreenCardActivation("cards_activation_number")
    data object MaxCardActivationAttempts : ScreenCardActivation("cards_activation_max_attempts")
}
