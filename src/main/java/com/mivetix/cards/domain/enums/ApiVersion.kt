package com.mivetix.cards.domain.enums

/**
 * Card API generation a card configuration is ordered and managed with.
 */
enum class ApiVersion(val value: String) {
    V1("V1"),
    V2("V2"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Null or unmatched input yields UNKNOWN.
         */
        fun fromString(value: String?): ApiVersion =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
