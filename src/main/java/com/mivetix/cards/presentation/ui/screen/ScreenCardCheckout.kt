/*
 * Holds the route string for each card order step. The PIN and its repetition are separate
 * destinations, the second checked against the first as in RepeatPinCodeScreen.
 */
package com.mivetix.cards.presentation.ui.screen

/**
 * Destinations of the card order (checkout) graph.
 */
sealed class ScreenCardCheckout(val route: String) {
    data object LinkedAccount : ScreenCardCheckout("cards_checkout_linked_account")
    data object PinCode : ScreenCardCheckout("cards_checkout_pin_code")
    data object RepeatPinCode : ScreenCardCheckout("cards_checkout_repeat_pin_code")
    data object Summary : ScreenCardCheckout("cards_checkout_summary")
}
