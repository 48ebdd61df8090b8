package com.mivetix.cards.domain.enums

/**
 * Whether a card configuration can be ordered, is on a wait list or was already ordered.
 */
enum class CardOrderState {
    AVAILABLE,
    WAIT_LIST,
    ORDERED,
}
