/*
 * Translates trading mask requests from domain entities into DTOs, passes them to the injected
 * data source, and converts each emitted result back into a domain entity. Every method follows
 * the same path: build the DTOs with their fromEntity factories, call exactly one data source
 * method, then map the returned flow, so the repository keeps no state beyond the data source.
 */
package com.mivetix.android.framework.tradingV2.mask.data

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import com.mivetix.android.framework.tradingV2.mask.data.dataSource.TradingMaskDataSource
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import kotlinx.coroutines.flow.Flow
import kotlin.Result

public class TradingMaskRepository(
    private val dataSource: TradingMaskDataSource
) : TradingMaskRepositoryInterface {

    public override fun getCalculationResult(calculationParameters: CalculationParametersEntity): Flow<Result<CalculationResultEntity>> {
        return dataSource.getCalculationResult(
            CalculationParametersDto.fromEntity(calculationParameters)
        ).mapResult { it.toEntity() }
    }

    public override fun getTradingMask(
        disclaimerParameters: DisclaimerParametersEntity?,
        side: TransactionTypeEntity,
        stockKey: StockKeyEntity
    ): Flow<Result<TradingResponseEntity>> {
        // A null disclaimer is replaced by an entity with two empty maps, so the data source
        // always receives a non-null DisclaimerParametersDto even when the caller has no
        // disclaimer parameters to send.
        return dataSource.getTradingMask(
            DisclaimerParametersDto.fromEntity(disclaimerParameters ?: DisclaimerParametersEntity(emptyMap(), emptyMap())),
            TransactionTypeDto.fromEntity(side),
            TradingStockKeyDto.fromEntity(stockKey)
        ).mapResult { it.toEntity() }
    }

    public override fun getFullquote(stockKey: StockKeyEntity): Flow<Result<TradingMaskFullquoteEntity>> {
        // The fullquote DTO is converted with the currency taken from the requested stock key
        // rather than from the response, and this is the only mapping here that uses
        // mapResultCatching instead of mapResult.
        return dataSource.getFullquote(TradingStockKeyDto.fromEntity(stockKey)).mapResultCatching {
            it.toEntity(stockKey.currency)
        }
    }
}
