/*
 * Kind of a card as the backend names it; fromString matches the backend text against each value,
 * ignoring case.
 */
package com.mivetix.cards.domain.enums

enum class CardType(val value: String) {
    DEBIT("DEBIT"),
    CREDIT("CREDIT"),
    PREPAID("PREPAID"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Null or unmatched input yields UNKNOWN.
         */
        fun fromString(value: String?): CardType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
