/*
 * Holds one transaction as a plain data record, pairing each quantity, price, amount, balance,
 * commission and date with its displayable text.
 */
package com.mivetix.android.framework.accountV2.transactions.domain.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

/**
 * Only shortName and insertionDate are non-null, so every other field may be null, and
 * insertionDate keeps its raw value as a Long.
 */
data class TransactionEntity(
    val accountCurrency: String?,
    val action: String?,
    val baseCurrency: String?,
    val contractNumber: Long?,
    val transactionId: Long?,
    val shortName: String,
    val stockCurrency: String?,
    val stockKey: StockKeyEntity?,
    val stockName: String?,
    val quantity: TransactionFormattedValueEntity<Double>?,
    val unitPrice: TransactionFormattedValueEntity<Double>?,
    val insertionDate: TransactionFormattedValueEntity<Long>,
    val netAmountInAccountCurrency: TransactionFormattedValueEntity<Double>?,
    val netAmountInStockCurrency: TransactionFormattedValueEntity<Double>?,
    val balance: TransactionFormattedValueEntity<Double>?,
    val commission: TransactionFormattedValueEntity<Double>?
)
