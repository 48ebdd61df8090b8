package com.mivetix.cards.domain.enums

/**
 * Whether card payments may be settled from crypto balances.
 */
enum class CryptoPaymentMethodStatus {
    CRYPTO_PAYMENTS_ALLOWED,
    CRYPTO_TRADING_NOT_ALLOWED,
    LOAN_ACTIVATED,
    UNKNOWN;

    companion object {
        /**
         * Null or unmatched input yields UNKNOWN.
         */
        fun fromString(value: String?): CryptoPaymentMethodStatus =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
