/*
 * Carries one account transaction in data-layer form and turns it into the domain
 * TransactionEntity. Plain strings and numbers are copied across, while the nested formatted
 * values and the stock key convert through their own toEntity methods, so each nested type decides
 * its own mapping.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.common.data.model.StockKeyDto

/**
 * Only insertionDate, reversal, reversalOriginal, shortName and stockCurrency are non-null, so
 * every other field may be missing.
 */
data class TransactionDto(
    val accountCurrency: String?,
    val action: String?,
    val balance: TransactionFormattedValueDto<Double>?,
    val baseCurrency: String?,
    val commission: TransactionFormattedValueDto<Double>?,
    val contractNumber: Long?,
    val insertionDate: TransactionFormattedValueDto<Long>,
    val netAmountInAccountCurrency: TransactionFormattedValueDto<Double>?,
    val netAmountInStockCurrency: TransactionFormattedValueDto<Double>?,
    val orderId: String?,
    val quantity: TransactionFormattedValueDto<Double>?,
    val reversal: Boolean,
    val reversalOriginal: Boolean,
    val shortName: String,
    val stockCurrency: String,
    val stockKey: StockKeyDto?,
    val stockName: String?,
    val symbol: String?,
    val transactionId: Long?,
    val unitPrice: TransactionFormattedValueDto<Double>?
) {
    /**
     * Safe calls keep absent nested values null in the entity. insertionDate is non-null, so it is
     * always converted.
     */
    fun toEntity(): TransactionEntity = TransactionEntity(
        accountCurrency = accountCurrency,
        action = action,
        baseCurrency = baseCurrency,
        contractNumber = contractNumber,
        transactionId = transactionId,
        shortName = shortName,
        stockCurrency = stockCurrency,
        stockKey = stockKey?.toEntity(),
        stockName = stockName,
        quantity = quantity?.toEntity(),
        unitPrice = unitPrice?.toEntity(),
        insertionDate = insertionDate.toEntity(),
        netAmountInAccountCurrency = netAmountInAccountCurrency?.toEntity(),
        netAmountInStockCurrency = netAmountInStockCurrency?.toEntity(),
        balance = balance?.toEntity(),
        commission = commission?.toEntity()
    )
}
