package com.mivetix.cards.domain.enums

/**
 * Marketing names of the debit cards.
 */
enum class CardName(val value: String) {
    BRIGHT("Bright"),
    LIGHT("Light"),
}
