package com.mivetix.android.framework.quotesV2.paidPrices.data.model

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceEntity

/**
 * The latest trades of a cryptocurrency pair on the bank's exchange.
 */
data class PaidPriceCryptoDto(val transactions: List<PaidPriceCryptoTransactionDto>) {
    fun toEntity(numberFormat: NumberFormatEntity) = PaidPriceEntity(transactions.map { it.toEntity(numberFormat) })
}
