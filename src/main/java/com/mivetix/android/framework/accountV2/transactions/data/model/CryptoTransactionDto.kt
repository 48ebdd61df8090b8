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
     * type takes actionTxt first, falls back to actionVal, and stays null when both are absent.
     * The date always gets an entity with empty text and the raw, possibly null, timestamp. Other
     * absent strings yield null rather than an empty formatted value.
     */
    fun toEntity() =
        TransactionEntity(
            type = actionText?.name ?: actionValue?.name,
            productNameSmall = baseCurrency,
            iconId = orderId,
            productSymbol = quoteCurrency,
            productName = name,
            formattedQuantity = quantity?.let { TransactionFormattedValueEntity(it) },
            formattedPrice = unitPrice?.let { TransactionFormattedValueEntity(it) },
            formattedDate = TransactionFormattedValueEntity("", date),
            formattedNetAmount = netAmount?.let { TransactionFormattedValueEntity(it) },
            formattedFee = fee?.let { TransactionFormattedValueEntity(it) }
        )

}
