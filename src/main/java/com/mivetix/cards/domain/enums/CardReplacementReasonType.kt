package com.mivetix.cards.domain.enums

/**
 * Why a card is replaced, as sent to the backend.
 */
enum class CardReplacementReasonType {
    LOST,
    STOLEN,
    DAMAGED,
}
