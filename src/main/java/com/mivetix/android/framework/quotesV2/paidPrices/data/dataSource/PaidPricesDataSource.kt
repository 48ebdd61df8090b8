/*
 * Declares the raw trade sources that return DTOs: regular quotes take a result count, and crypto
 * pairs take only the key.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow

interface PaidPricesDataSource {

    /** The latest [nbResults] trades. */
    fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceDto>>

    /**
     * No count is passed, so the size of the list is up to the source.
     */
    fun getPaidPricesCrypto(stockKey: String): Flow<Result<PaidPriceCryptoDto>>
}
