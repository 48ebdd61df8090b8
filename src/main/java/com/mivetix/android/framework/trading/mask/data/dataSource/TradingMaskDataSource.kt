/*
 * Declares the data-layer calls the repository relies on: one fetches a fullquote and two fetch a
 * trading mask, one for a new order and one for changing an existing order. Every call returns a
 * Flow of Result, so failures arrive as values in the stream.
 */
package com.mivetix.android.framework.trading.mask.data.dataSource

import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.trading.root.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import kotlinx.coroutines.flow.Flow

interface TradingMaskDataSource {
    fun getFullquote(stockKey: TradingStockKeyDto, autoRefresh: Boolean): Flow<Result<TradingMaskFullquoteDto>>

    fun getTradingMask(
        stockKey: TradingStockKeyDto,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>>

    /**
     * Identifies the mask by order id alone and takes no stock key.
     */
    fun getModifyTradingMask(
        orderId: String,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>>
}
