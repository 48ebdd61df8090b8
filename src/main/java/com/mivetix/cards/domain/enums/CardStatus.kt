/*
 * Lists the card states and turns the backend's status text into one of them, with UNKNOWN for
 * text it does not match.
 */
package com.mivetix.cards.domain.enums

/**
 * Card status as the backend sends it.
 */
enum class CardStatus(val value: String) {
    OPEN("OPEN"),
    ON_CREATED("ON_CREATED"),
    UNACTIVATED("UNACTIVATED"),
    FAIL_ACTIVATION("FAIL_ACTIVATION"),
    IN_PENDING("IN_PENDING"),
    LOCK_BY_CLIENT("LOCK_BY_CLIENT"),
    LOCK_BY_SYSTEM("LOCK_BY_SYSTEM"),
    LOCK_BY_OPERATOR("LOCK_BY_OPERATOR"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching ignores case, so "lock_by_client" gives LOCK_BY_CLIENT, and null gives UNKNOWN.
         */
        fun fromString(value: String?): CardStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
