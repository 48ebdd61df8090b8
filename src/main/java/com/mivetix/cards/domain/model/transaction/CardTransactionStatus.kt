/*
 * Maps status strings to states case-insensitively; null or unmatched input yields UNKNOWN.
 */
package com.mivetix.cards.domain.model.transaction

enum class CardTransactionStatus(val value: String) {
    PENDING("PENDING"),
    /**
     * EXECUTED matches the string COMPLETED, not its own name.
     */
    EXECUTED("COMPLETED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(status: String?): CardTransactionStatus {
            return entries.firstOrNull { it.value.equals(status, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
