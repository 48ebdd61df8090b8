/*
 * Maps the backend's crypto payment info into a UI item. It turns the status string into an enum
 * and copies the current payment method into a nested item.
 */
package com.mivetix.cards.presentation.model.crypto_payment_method

import com.mivetix.cards.domain.enums.CryptoPaymentMethodStatus
import com.mivetix.cards.domain.model.crypto_payment_method.CryptoBalanceStatus
import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethodInfo

/**
 * Crypto payment status of a card and its current default payment method.
 */
data class CryptoPaymentMethodInfoItem(
    val status: CryptoPaymentMethodStatus,
    val current: Current?,
) {
    /**
     * Only CRYPTO_PAYMENTS_ALLOWED gives true; UNKNOWN and the other statuses give false.
     */
    val isPaymentMethodAllowed: Boolean
        get() = status == CryptoPaymentMethodStatus.CRYPTO_PAYMENTS_ALLOWED

    /**
     * balanceStatus is null when the backend name matches no CryptoBalanceStatus.
     */
    data class Current(
        val currency: String,
        val displayName: String,
        val iconLink: String,
        val balanceStatus: CryptoBalanceStatus?,
    )
}

/**
 * current is always built, so it is never null from this mapper; status matching ignores case, but
 * balance status needs the exact name.
 */
fun CryptoPaymentMethodInfo.toUI() = CryptoPaymentMethodInfoItem(
    status = CryptoPaymentMethodStatus.fromString(status),
    current = CryptoPaymentMethodInfoItem.Current(
        currency = cryptoPaymentMethod.currency,
        displayName = cryptoPaymentMethod.currencyDisplayName,
        iconLink = cryptoPaymentMethod.currencyIconLink,
        balanceStatus = CryptoBalanceStatus.entries.firstOrNull { it.name == cryptoPaymentMethod.balanceStatus },
    ),
)
