/*
 * Adapts the trading-mask data source to domain types. Stock keys and disclaimer parameters are
 * converted to DTOs before each data-source call, and each successful result is mapped back to an
 * entity through mapResult, using the caller's stock-key currency. The repository keeps no state
 * of its own beyond the injected data source.
 */
package com.mivetix.android.framework.trading.mask.data

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.trading.mask.data.dataSource.TradingMaskDataSource
import com.mivetix.android.framework.trading.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.trading.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.root.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class TradingMaskRepository(
    private val tradingMaskDataSource: TradingMaskDataSource
) : TradingMaskRepositoryInterface {

    override fun getFullquote(stockKey: StockKeyEntity, autoRefresh: Boolean): Flow<Result<TradingMaskFullquoteEntity>> {
        val stockKeyDto = TradingStockKeyDto.fromEntity(stockKey)

        return tradingMaskDataSource.getFullquote(stockKeyDto, autoRefresh)
            .mapResult {
                // The entity's currency is taken from the requested stock key and passed into the
                // mapping alongside the response.
                it.toEntity(currency = stockKey.currency)
            }
    }

    /**
     * The flow builder defers the DTO conversion and the choice of data-source call until the
     * returned flow is collected, so each collection repeats them.
     */
    override fun getTradingMask(
        stockKey: StockKeyEntity,
        source: String?,
        orderId: String?,
        disclaimerParameters: DisclaimerParametersEntity
    ): Flow<Result<TradingResponseEntity>> = flow {
        val disclaimerParametersDto = DisclaimerParametersDto.fromEntity(disclaimerParameters)

        // An existing order id means the mask is loaded for modifying that order
        val mapFlow = if (orderId == null) {
            val stockKeyDto = TradingStockKeyDto.fromEntity(stockKey)
            tradingMaskDataSource.getTradingMask(stockKeyDto, source, disclaimerParametersDto)
        } else {
            tradingMaskDataSource.getModifyTradingMask(orderId, source, disclaimerParametersDto)
        }.mapResult { it.toEntity(positionCurrency = stockKey.currency) }

        // Forwards every emission of the chosen flow, successes and failures alike, into the outer
        // flow.
        emitAll(mapFlow)
    }
}
