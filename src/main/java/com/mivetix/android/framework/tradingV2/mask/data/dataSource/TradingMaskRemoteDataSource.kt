/*
 * Fetches trading-mask data from TradingServices, with each call wrapped by apiCallResult into a
 * Flow of Result: the fullquote, the trading mask for a side and stock key, and a calculation
 * result. The fullquote calls share an auto-refresh flag. Each fullquote response sets the flag,
 * and the next getFullquote call reads it when building its flow.
 */
package com.mivetix.android.framework.tradingV2.mask.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.mask.domain.exception.TradingException
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationResultDto
import com.mivetix.android.framework.tradingV2.mask.data.model.DisclaimerParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingResponseDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingStockKeyDto
import com.mivetix.android.framework.tradingV2.root.data.api.TradingServices
import kotlinx.coroutines.flow.Flow
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The only mutable state is the auto-refresh flag; the service itself is passed in and never
 * reassigned.
 */
internal class TradingMaskRemoteDataSource(private val service: TradingServices) : TradingMaskDataSource, RemoteDataSource {

    // Whether the fullquote may be auto-refreshed, as reported by the last fullquote response
    private var autoRefreshFullquote = AtomicBoolean(true)

    /**
     * The flag is read once, when this method builds the flow, so a response only affects later
     * calls. The first call sees true, and a null canAutoRefresh turns auto-refresh off for the
     * next call.
     */
    override fun getFullquote(
        stockKey: TradingStockKeyDto,
    ): Flow<Result<TradingMaskFullquoteDto>> = apiCallResult(
        autoRefreshable = autoRefreshFullquote.get(),
        call = { service.getFullquote(stockKey.isin, stockKey.stockExchange, stockKey.currency) },
        mapper = { dto, _ ->
            // update auto-refresh status
            autoRefreshFullquote.set(dto.canAutoRefresh ?: false)
            dto
        }
    )

    /**
     * The side is sent by its enum name, and the disclaimer acceptance parameters and inputs are
     * passed through unchanged.
     */
    override fun getTradingMask(
        disclaimerParameters: DisclaimerParametersDto,
        side: TransactionTypeDto,
        stockKey: TradingStockKeyDto,
    ): Flow<Result<TradingResponseDto>> = apiCallResult(
        call = {
            service.getTradingMask(
                side = side.name,
                isin = stockKey.isin,
                stockExchange = stockKey.stockExchange,
                currency = stockKey.currency,
                acceptDisclaimerParams = disclaimerParameters.acceptDisclaimerParams,
                disclaimerInputs = disclaimerParameters.disclaimerInputs
            )
        },
        onError = { responseCode, _, body ->
            when (responseCode) {
                // A 400 body is parsed as ErrorDto with the shared Gson instance, and its message
                // is wrapped in a TradingException; any other code yields null.
                HTTP_BAD_REQUEST -> TradingException(Services.gson.fromJson(body, ErrorDto::class.java).message)
                else -> null
            }
        }
    )

    /**
     * Sends the parameters object as is, with neither a mapper nor error handling of its own.
     */
    override fun getCalculationResult(calculationParameters: CalculationParametersDto): Flow<Result<CalculationResultDto>> =
        apiCallResult(
            call = {
                service.getCalculationResult(calculationParameters)
            }
        )
}
