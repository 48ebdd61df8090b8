package com.mivetix.android.framework.accountV2.transactions.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionFormattedValueEntity

internal data class CryptoTransactionDto(
    @SerializedName("actionTxt")
    val actionText: CryptoTransactionActionDto?,
    @SerializedName("actionVal")
    val actionValue: CryptoTransactionActionDto?,
    val baseCurrency: String?,
    val date: Long?,
    val fee: String?,
    val name: String,
    val netAmount: String?,
    val orderId: Long?,
    val quantity: String?,
    val quoteCurrency: String?,
    val unitPrice: String?
) {
    /**
     * The action takes actionTxt first and falls back to actionVal. The order id stands for the
     * transaction id and the quote currency for the stock currency; a missing date gives 0. Other
     * absent strings yield null.
     */
    fun toEntity() =
        TransactionEntity(
            accountCurrency = null,
            action = actionText?.name ?: actionValue?.name,
            baseCurrency = baseCurrency,
            contractNumber = null,
            transactionId = orderId,
            shortName = name,
            stockCurrency = quoteCurrency,
            stockKey = null,
            stockName = null,
            quantity = quantity?.toFormattedValue(),
            unitPrice = unitPrice?.toFormattedValue(),
            insertionDate = TransactionFormattedValueEntity("", date ?: 0L),
            netAmountInAccountCurrency = null,
            netAmountInStockCurrency = netAmount?.toFormattedValue(),
            balance = null,
            commission = fee?.toFormattedValue()
        )

    /**
     * The bank sends these amounts as display text only; the number is read from its digits.
     */
    private fun String.toFormattedValue() =
        TransactionFormattedValueEntity(this, filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0)

}
