/*
 * Converts a stored transaction into the domain CardTransaction by copying fields by name and
 * folding the two crypto columns into one optional details object.
 */
@file:JvmName("CardTransactionEntityKt")

package com.mivetix.cards.data.datasource.local.database.model.transaction

import com.mivetix.cards.domain.model.transaction.CardTransaction
import com.mivetix.cards.domain.model.transaction.CardTransactionStatus

/**
 * cardId is not carried over.
 */
fun CardTransactionEntity.toDomain() = CardTransaction(
    id = transactionId,
    merchantName = merchantName,
    merchantAddress = merchantAddress,
    amount = amount,
    currency = currency,
    cryptoDetails = if (cryptoIconUrl != null && cryptoName != null) {
        // Details exist only when both the icon URL and the name are non-null, so if either is
        // null the transaction gets none.
        CardTransaction.CryptoDetails(
            iconUrl = cryptoIconUrl,
            displayName = cryptoName
        )
    } else null,
    merchantCategory = merchantCategory,
    transactionDate = transactionDate,
    status = CardTransactionStatus.fromString(status)
)
