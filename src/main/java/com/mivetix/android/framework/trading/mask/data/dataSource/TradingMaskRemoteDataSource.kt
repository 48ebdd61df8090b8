/*
 * Fetches trading data from the remote trading API: a stock's full quote, the trading mask for a
 * new order, and the mask for changing an existing order. Each method unpacks its stock key or
 * order id and disclaimer parameters into one TradingServices call and wraps it in apiCallResult,
 * which yields a Flow of Result. Only the new-order mask turns a 400 response body into a
 * TradingException; the other two methods pass no error handler.
 */
package com.mivetix.android.framework.trading.mask.data.dataSource

import com.mivetix.android.framework.common.HTTP_CODE_BAD_REQUEST
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.trading.mask.domain.exception.TradingException
import com.mivetix.android.framework.trading.root.data.api.TradingServices
import com.mivetix.android.framework.trading.root.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto

import kotlinx.coroutines.flow.Flow

/**
 * Holds no state besides the injected TradingServices, so separate calls share no data.
 */
internal class TradingMaskRemoteDataSource(
    private val tradingServices: TradingServices
) : TradingMaskDataSource, RemoteDataSource {

    /**
     * autoRefresh is passed as autoRefreshable, so only the full quote is polled.
     */
    override fun getFullquote(
        stockKey: TradingStockKeyDto,
        autoRefresh: Boolean
    ): Flow<Result<TradingMaskFullquoteDto>> =
        apiCallResult(autoRefreshable = autoRefresh, call = {
            tradingServices.getFullquote(stockKey.isin, stockKey.stockExchange, stockKey.currency)
        })

    /**
     * The nullable source is forwarded unchanged, and the disclaimer parameters supply the
     * acceptDisclaimerParams and disclaimerInputs arguments of the request.
     */
    override fun getTradingMask(
        stockKey: TradingStockKeyDto,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>> =
        apiCallResult(call = {
            tradingServices.getTradingMask(
                stockKey.isin,
                stockKey.stockExchange,
                stockKey.currency,
                source,
                disclaimerParameters.acceptDisclaimerParams,
                disclaimerParameters.disclaimerInputs
            )
        }, onError = { responseCode, _, responseBody ->
            // A 400 response carries an error body whose message is surfaced as a trading error
            if (responseCode == HTTP_CODE_BAD_REQUEST) {
                // The body is parsed with the shared Gson instance as ErrorDto; for example, a 400
                // whose body has a message field yields a TradingException carrying that message.
                Services.gson.fromJson(responseBody, ErrorDto::class.java)
                    .message
                    .let { TradingException(it) }
            } else {
                // Any other code, such as 500, gets no custom exception from this handler.
                null
            }
        })

    /**
     * The order is found by order id alone, not by stock key, and without an onError handler a 400
     * here gets no message extraction.
     */
    override fun getModifyTradingMask(
        orderId: String,
        source: String?,
        disclaimerParameters: DisclaimerParametersDto
    ): Flow<Result<TradingResponseDto>> =
        apiCallResult(call = {
            tradingServices.getModifyTradingMask(
                orderId,
                source,
                disclaimerParameters.acceptDisclaimerParams,
                disclaimerParameters.disclaimerInputs
            )
        })
}
