package com.mivetix.android.framework.trading.confirmation.data.dataSource

import com.mivetix.android.framework.common.HTTP_CODE_BAD_REQUEST
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.confirmation.data.model.TradeAcknowledgmentDto
import com.mivetix.android.framework.trading.confirmation.data.model.TradingConfirmationDto
import com.mivetix.android.framework.trading.confirmation.domain.exception.TradingConfirmationException
import com.mivetix.android.framework.trading.root.data.api.TradingServices
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import kotlinx.coroutines.flow.Flow

/**
 * Remote data source for trading confirmation, fetching data from network.
 *
 * @property tradingServices Service for accessing trading confirmation and acknowledgment endpoints.
 */
class TradingConfirmationRemoteDataSource(
    private val tradingServices: TradingServices
) : TradingConfirmationDataSource, RemoteDataSource {

    /**
     * Fetches the trading confirmation details from the network.
     *
     * @param isModifyOrder Whether the confirmation is for modifying an order.
     * @param fieldParams The field parameters for the trading confirmation.
     * @param postEvent The post event parameters for the trading confirmation.
     * @param sendBack The send back parameters for the trading confirmation.
     * @param transactionType The type of transaction being confirmed, or null if not applicable.
     * @return A [Flow] emitting the [Result] of the network call to get trading confirmation.
     */
    override fun getTradingConfirmation(
        isModifyOrder: Boolean,
        fieldParams: Map<String, String>,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
        transactionType: TransactionTypeDto?
    ): Flow<Result<TradingConfirmationDto>> {
        // The call lambda is handed to apiCallResult instead of being run here. A null
        // transactionType is forwarded as null, and fieldParams is sent only on this confirmation
        // request.
        return apiCallResult(
            call = {
                tradingServices.getTradingConfirmation(
                    action = getAction(isModifyOrder),
                    transactionType = transactionType?.value,
                    fieldParams = fieldParams,
                    postEvent = postEvent,
                    sendBack = sendBack
                )
            },
            onError = { code, _, errorBody ->
                when (code) {
                    // Only a 400 response is turned into a TradingConfirmationException. Every
                    // other status code makes this lambda return null.
                    HTTP_CODE_BAD_REQUEST -> {
                        // The raw error body is parsed as ErrorDto so that the server's own
                        // message can be carried in the exception.
                        val errorDto = Services.gson.fromJson(errorBody, ErrorDto::class.java)
                        // The message comes from the 400 body itself, so the text shown for a
                        // rejected confirmation is whatever the server sent.
                        TradingConfirmationException(errorDto.message.orEmpty())
                    }

                    else -> null
                }
            }
        )
    }

    /**
     * Fetches the trading acknowledgment details from the network.
     *
     * @param isModifyOrder Whether the acknowledgment is for modifying an order.
     * @param postEvent The post event parameters for the trading acknowledgment.
     * @param sendBack The send back parameters for the trading acknowledgment.
     * @return A [Flow] emitting the [Result] of the network call to get trading acknowledgment.
     */
    override fun getTradingAcknowledgment(
        isModifyOrder: Boolean,
        postEvent: Map<String, String>,
        sendBack: Map<String, String>,
    ): Flow<Result<TradeAcknowledgmentDto>> {
        // No onError is given here, so unlike the confirmation call, no status code is
        // mapped to TradingConfirmationException. Only postEvent and sendBack are sent with the
        // action.
        return apiCallResult(
            call = {
                tradingServices.getTradingAcknowledgment(
                    action = getAction(isModifyOrder),
                    postEvent = postEvent,
                    sendBack = sendBack
                )
            }
        )
    }

    /**
     * Gets the action string for trading services based on whether the order is being modified.
     *
     * @param isModifyOrder Whether the action is for modifying an order.
     * @return The action string, either "Modify" or "Trade".
     */
    private fun getAction(isModifyOrder: Boolean) =
        if (isModifyOrder) MODIFY_ACTION else TRADE_ACTION

    /**
     * Both requests derive their action from the same flag, so a confirmation and its
     * acknowledgment for one order always send the same value.
     */
    private companion object {
        /**
         * These exact strings are sent as the action parameter; changing them changes what the
         * endpoints receive.
         */
        private const val MODIFY_ACTION = "Modify"
        private const val TRADE_ACTION = "Trade"
    }
}
