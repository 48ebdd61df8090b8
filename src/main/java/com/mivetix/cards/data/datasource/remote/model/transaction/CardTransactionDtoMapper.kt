/*
 * Turns each entry of a fetched transaction page into a database entity tied to the given card,
 * flattening crypto details into two nullable columns.
 */
package com.mivetix.cards.data.datasource.remote.model.transaction

import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import java.util.UUID

fun CardTransactionDto.toEntity(cardId: Long): List<CardTransactionEntity> = content.map {
    // An entry without an id gets a fresh random UUID, so mapping it twice gives two different
    // transactionIds.
    CardTransactionEntity(
        transactionId = it.id?.toString() ?: UUID.randomUUID().toString(),
        cardId = cardId.toString(),
        merchantName = it.merchantName,
        merchantAddress = it.merchantAddress,
        merchantCategory = it.merchantCategory,
        amount = it.amount,
        currency = it.currency,
        transactionDate = it.transactionDate,
        status = it.status,
        cryptoName = it.cryptoDetails?.displayName,
        cryptoIconUrl = it.cryptoDetails?.iconUrl
    )
}
