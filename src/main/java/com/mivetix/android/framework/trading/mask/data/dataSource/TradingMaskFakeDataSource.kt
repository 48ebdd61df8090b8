/*
 * Serves canned trading data from bundled JSON files instead of network calls. Each method returns
 * a cold flow that, on collection, loads one file, parses it with the shared Gson instance, emits
 * the single parsed DTO and is turned by mapToResult into the Result type the interface declares.
 * New and modify trading masks share one private loader, which picks its file from the disclaimer
 * parameters.
 */
package com.mivetix.android.framework.trading.mask.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.trading.root.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto

import kotlin.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class TradingMaskFakeDataSource : TradingMaskDataSource, FakeDataSource {

    override fun getFullquote(
        stockKey: TradingStockKeyDto,
        autoRefresh: Boolean
    ): Flow<Result<TradingMaskFullquoteDto>> {
        // The stock key and autoRefresh are ignored, so every call emits the same single fullquote
        // and never refreshes.
        return flow {
            val jsonString = loadFileAsJsonString(FULLQUOTE_FILE)
            // Only the Gson parsing moves to Dispatchers.Default; the file load runs on the
            // collector's context.
            withContext(Dispatchers.Default) {
                Services.gson.fromJson(jsonString, TradingMaskFullquoteDto::class.java)
            }.also {
                emit(it)
            }
        }.mapToResult()
    }

    override fun getTradingMask(
        stockKey: TradingStockKeyDto,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>> {
        // Stock key and source are ignored; only the disclaimer parameters steer the response.
        return getTradingResponse(disclaimerParameters)
    }

    override fun getModifyTradingMask(
        orderId: String,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>> {
        return getTradingResponse(disclaimerParameters)
    }

    private fun getTradingResponse(disclaimerParameters: DisclaimerParametersDto): Flow<Result<TradingResponseDto>> {
        // A caller sending empty acceptDisclaimerParams gets the disclaimer response, while one
        // sending any parameters gets the trading mask response.
        val responseFile = if (disclaimerParameters.acceptDisclaimerParams.isEmpty()) {
            TRADING_DISCLAIMER_FILE
        } else {
            TRADING_MASK_FILE
        }

        return flow {
            val jsonString = loadFileAsJsonString(responseFile)
            withContext(Dispatchers.Default) {
                Services.gson.fromJson(jsonString, TradingResponseDto::class.java)
            }.also {
                emit(it)
            }
        }.mapToResult()
    }

    private companion object {
        const val FULLQUOTE_FILE = "trading/fullquote.json"
        const val TRADING_DISCLAIMER_FILE = "trading/trading_disclaimer.json"
        const val TRADING_MASK_FILE = "trading/trading_mask.json"
    }
}
