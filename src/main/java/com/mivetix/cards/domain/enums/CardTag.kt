package com.mivetix.cards.domain.enums

/**
 * Product tag of a card as the backend names it.
 */
enum class CardTag(val value: String) {
    SMART_DEBIT("SMART_DEBIT"),
    VIRTUAL_DEBIT("VIRTUAL_DEBIT"),
    TEST_DEBIT("TEST_DEBIT"),
    PREPAID("PREPAID"),
    SILVER_CREDIT("SILVER_CREDIT"),
    GOLD_CREDIT("GOLD_CREDIT"),
    VIRTUAL_CREDIT("VIRTUAL_CREDIT"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Null or unmatched input yields UNKNOWN.
         */
        fun fromString(value: String?): CardTag =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN

        /**
         * Name used in analytics: the virtual debit card is "Light", every other card "Bright".
         */
        fun toCardName(tag: CardTag): String =
            if (tag == VIRTUAL_DEBIT) CardName.LIGHT.value else CardName.BRIGHT.value
    }
}
