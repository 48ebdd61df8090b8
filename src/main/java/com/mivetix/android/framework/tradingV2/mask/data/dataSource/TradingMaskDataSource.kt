/*
 * Defines the operations the trading mask repository calls to load data: a calculation, the
 * trading mask itself and a fullquote. Each one takes DTOs and returns a Flow of Result wrapping a
 * DTO, which leaves conversion to domain entities to the caller.
 */
package com.mivetix.android.framework.tradingV2.mask.data.dataSource

import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationResultDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingStockKeyDto
import kotlinx.coroutines.flow.Flow
import kotlin.Result

public interface TradingMaskDataSource {

    public fun getCalculationResult(
        calculationParameters: CalculationParametersDto
    ): Flow<Result<CalculationResultDto>>

    /**
     * Implementations get a non-null disclaimer DTO, because the repository substitutes empty maps
     * when it has no disclaimer parameters.
     */
    public fun getTradingMask(
        disclaimerParameters: DisclaimerParametersDto,
        side: TransactionTypeDto,
        stockKey: TradingStockKeyDto
    ): Flow<Result<TradingResponseDto>>

    public fun getFullquote(stockKey: TradingStockKeyDto): Flow<Result<TradingMaskFullquoteDto>>
}
