/*
 * Declares where the trading mask gets its data: the fullquote of an instrument, and the mask
 * itself for an instrument or for an existing order.
 */
package com.mivetix.android.framework.trading.mask.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.root.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import kotlinx.coroutines.flow.Flow

interface TradingMaskRepositoryInterface {

    /**
     * The fullquote of the instrument; autoRefresh is passed straight through from the use cases.
     */
    fun getFullquote(stockKey: StockKeyEntity, autoRefresh: Boolean): Flow<Result<TradingMaskFullquoteEntity>>

    /**
     * With an [orderId], the mask modifies that order instead of opening a new one.
     */
    fun getTradingMask(
        stockKey: StockKeyEntity,
        source: String?,
        orderId: String?,
        disclaimerParameters: DisclaimerParametersEntity
    ): Flow<Result<TradingResponseEntity>>
}
