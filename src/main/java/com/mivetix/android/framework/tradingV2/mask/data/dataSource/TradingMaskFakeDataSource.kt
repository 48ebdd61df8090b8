/*
 * Supplies canned trading data without a network. The trading mask and full quote are read from
 * bundled JSON files and parsed with the shared Gson instance, while calculation results are
 * random numbers. The two file-backed methods build cold flows, so reading and parsing happen only
 * when the flow is collected, and mapToResult wraps each emission as a Result. Every method
 * ignores its request parameters.
 */
package com.mivetix.android.framework.tradingV2.mask.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationResultDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingStockKeyDto
import java.math.BigDecimal
import kotlin.Result
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

public class TradingMaskFakeDataSource : TradingMaskDataSource, FakeDataSource {

    override fun getTradingMask(
        disclaimerParameters: DisclaimerParametersDto,
        side: TransactionTypeDto,
        stockKey: TradingStockKeyDto
    ): Flow<Result<TradingResponseDto>> = flow {
        // The file is read on the collector's context; only the Gson parse is moved to
        // Dispatchers.Default.
        val json = loadFileAsJsonString(TRADING_MASK_FILE)
        emit(
            withContext(Dispatchers.Default) {
                json.let {
                    Services.gson.fromJson(it, TradingResponseDto::class.java)
                }
            },
        )
    }.mapToResult()

    /**
     * The stock key is unused, so every key yields the same full quote from FULLQUOTE_FILE.
     */
    override fun getFullquote(stockKey: TradingStockKeyDto): Flow<Result<TradingMaskFullquoteDto>> = flow {
        val json = loadFileAsJsonString(FULLQUOTE_FILE)
        emit(
            withContext(Dispatchers.Default) {
                json.let {
                    Services.gson.fromJson(it, TradingMaskFullquoteDto::class.java)
                }
            },
        )
    }.mapToResult()

    override fun getCalculationResult(calculationParameters: CalculationParametersDto): Flow<Result<CalculationResultDto>> {
        // Each value comes from Random.nextFloat, in [0, 1), and passes through its string form so
        // BigDecimal keeps the printed digits, e.g. 0.4375f becomes 0.4375 rather than a long
        // binary expansion.
        val dto =
            CalculationResultDto(
                BigDecimal(Random.nextFloat().toString()),
                BigDecimal(Random.nextFloat().toString()),
            )
        // The random pair is built once per call, so collecting the returned flow again re-emits
        // the same success.
        return flowOf(Result.success(dto))
    }

    private companion object {
        /**
         * Both paths are relative and are resolved by loadFileAsJsonString; the full quote comes
         * from the trading folder, not tradingV2.
         */
        private const val TRADING_MASK_FILE = "tradingV2/trading_mask.json"
        private const val FULLQUOTE_FILE = "trading/fullquote.json"
    }
}
