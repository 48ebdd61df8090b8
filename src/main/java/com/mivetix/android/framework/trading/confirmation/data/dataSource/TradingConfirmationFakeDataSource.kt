/*
 * Supplies canned trading confirmation and acknowledgment data by reading fixed JSON files and
 * parsing them with Gson, ignoring every argument it receives. Each method returns a cold flow, so
 * its file is read and parsed only when collection starts, once per collection, before the single
 * emitted DTO passes through mapToResult.
 */
package com.mivetix.android.framework.trading.confirmation.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.confirmation.data.model.TradeAcknowledgmentDto
import com.mivetix.android.framework.trading.confirmation.data.model.TradingConfirmationDto
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class TradingConfirmationFakeDataSource : TradingConfirmationDataSource, FakeDataSource {

    /**
     * No argument is used, so the same confirmation comes back whatever order or transaction type
     * is requested.
     */
    override fun getTradingConfirmation(
        isModifyOrder: Boolean,
        fieldParams: Map<String, String>,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
        transactionType: TransactionTypeDto?
    ): Flow<Result<TradingConfirmationDto>> = flow {
        val tradingConformation = loadFileAsJsonString(TRADING_CONFIRMATION_FILE)
        emit(
            withContext(Dispatchers.Default) {
                // Only Gson deserialization moves to the Default dispatcher; the file load above
                // runs in the collector's context.
                Services.gson.fromJson(tradingConformation, TradingConfirmationDto::class.java)
            }
        )
    }.mapToResult()

    override fun getTradingAcknowledgment(
        isModifyOrder: Boolean,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>
    ): Flow<Result<TradeAcknowledgmentDto>> = flow {
        // As with the confirmation, the arguments play no part in the result.
        val tradingAcknowledgmentEvent = loadFileAsJsonString(TRADING_ACKNOWLEDGMENT_FILE)
        emit(
            withContext(Dispatchers.Default) {
                Services.gson.fromJson(tradingAcknowledgmentEvent, TradeAcknowledgmentDto::class.java)
            }
        )
    }.mapToResult()

    companion object {
        // Relative paths passed to loadFileAsJsonString, one per method.
        private const val TRADING_CONFIRMATION_FILE = "trading/trading_confirmation.json"
        private const val TRADING_ACKNOWLEDGMENT_FILE = "trading/trading_acknowledgment.json"
    }
}
