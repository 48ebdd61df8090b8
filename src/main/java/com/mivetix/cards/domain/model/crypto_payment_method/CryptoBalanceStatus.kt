/*
 * Enumerates three balance levels for crypto payment methods: none, zero, low.
 */
package com.mivetix.cards.domain.model.crypto_payment_method

enum class CryptoBalanceStatus {
    NONE, ZERO, LOW
}
