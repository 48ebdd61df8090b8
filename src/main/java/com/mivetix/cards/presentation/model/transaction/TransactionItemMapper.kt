/*
 * Converts a domain card transaction into the UI list item. Fields are copied as they are, except
 * the category, which is resolved to a CategoryAsset, and the crypto details, which are copied
 * into the UI's own type and stay null when absent.
 */
package com.mivetix.cards.presentation.model.transaction

import com.mivetix.cards.domain.model.transaction.CardTransaction

fun CardTransaction.toUi() = TransactionItem.CardTransaction(
    id = id,
    merchantName = merchantName,
    merchantAddress = merchantAddress,
    merchantCategory = CategoryAsset.fromString(merchantCategory),
    amount = amount,
    currency = currency,
    transactionDate = transactionDate,
    status = status,
    cryptoDetails = cryptoDetails?.let {
        TransactionItem.CardTransaction.CryptoDetailsItem(displayName = it.displayName, iconUrl = it.iconUrl)
    },
)
