/*
 * Declares trade reads that return domain entities; the crypto variant takes the number format
 * that PaidPriceCryptoDto.toEntity needs to format its values.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceEntity
import kotlinx.coroutines.flow.Flow

interface PaidPricesRepositoryInterface {
    fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceEntity>>
    fun getPaidPricesCrypto(stockKey: String, numberFormat: NumberFormatEntity): Flow<Result<PaidPriceEntity>>
}
