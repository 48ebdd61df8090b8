package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow

/**
 * Trades cached on the device.
 */
interface PaidPricesLocalDataSource {

    /** The first [nbResults] cached trades ordered by time. */
    fun getPaidPrices(stockKey: String, nbResults: Int): Flow<Result<List<PaidPriceDto>>>

    /** The cached trades in the order they were received. */
    fun getPaidPricesOriginalOrder(stockKey: String): Flow<Result<List<PaidPriceDto>>>

    /** Replaces the cached trades of the stocks in [paidPrices]. */
    fun savePaidPrices(paidPrices: List<PaidPriceDto>): Flow<Result<Unit>>
}
