package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

/**
 * Whether the secured details (back face) of a card are hidden, being loaded or shown.
 */
enum class CardDetailsState {
    HIDDEN,
    LOADING,
    SHOWN,
}
