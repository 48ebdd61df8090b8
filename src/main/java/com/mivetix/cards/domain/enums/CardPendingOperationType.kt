package com.mivetix.cards.domain.enums

/**
 * Operations the backend still runs on a card.
 */
enum class CardPendingOperationType(val value: String) {
    REPLACE_CARD("REPLACE_CARD"),
    CHANGE_PIN("CHANGE_PIN"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): CardPendingOperationType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
