/*
 * Declares the data source behind the trading mask: it loads a quote for a stock, loads the mask
 * for a transaction side and stock, and computes a calculation result. Each call returns a Flow of
 * Result, so callers get success or failure as values and can map over successes.
 */
package com.mivetix.android.framework.tradingV2.mask.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import kotlinx.coroutines.flow.Flow

internal interface TradingMaskRepositoryInterface {

    fun getFullquote(stockKey: StockKeyEntity): Flow<Result<TradingMaskFullquoteEntity>>

    /**
     * disclaimerParameters may be null at this level, although the use case layer only ever passes
     * a non-null value.
     */
    fun getTradingMask(
        disclaimerParameters: DisclaimerParametersEntity?,
        side: TransactionTypeEntity,
        stockKey: StockKeyEntity,
    ): Flow<Result<TradingResponseEntity>>

    fun getCalculationResult(calculationParameters: CalculationParametersEntity): Flow<Result<CalculationResultEntity>>
}
