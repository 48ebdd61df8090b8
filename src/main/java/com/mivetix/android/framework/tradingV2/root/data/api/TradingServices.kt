/*
 * Declares the Retrofit suspend endpoints for the trading mask: an initial mask load, a
 * calculation for given parameters, and a full quote lookup. Each call returns a Response wrapper,
 * so callers must check the HTTP status and a possibly null body themselves. The mask load comes
 * first, since it provides the basic data the later calculation and quote calls work with.
 */
package com.mivetix.android.framework.tradingV2.root.data.api

import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.root.data.model.DisclaimerInputsDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationParametersDto
import com.mivetix.android.framework.tradingV2.mask.data.model.CalculationResultDto
import com.mivetix.android.framework.tradingV2.mask.data.model.TradingResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Internal, so only code in the same module can reach these endpoints.
 */
internal interface TradingServices {

    // region mask
    /**
     * It retrieves a basic set of data to start the mask.
     */
    @POST("{root_folder}/api/secure/v1/trademask")
    suspend fun getTradingMask(
        @Query("side") side: String,
        @Query("isin") isin: String,
        @Query("stockExchange") stockExchange: String,
        @Query("currency") currency: String,
        @QueryMap acceptDisclaimerParams: Map<String, String>,
        @Body disclaimerInputs: DisclaimerInputsDto?
    ): Response<TradingResponseDto>

    /**
     * It retrieves all the additional infos for the calculation parameters provided.
     */
    @POST("{root_folder}/api/secure/v1/calculation")
    suspend fun getCalculationResult(@Body calculationParameters: CalculationParametersDto): Response<CalculationResultDto>

    /**
     * Unlike the two POST calls, this one is a plain GET whose isin, stockExchange and currency
     * all travel as query parameters, with no body.
     */
    @GET("{root_folder}/trade/FullQuote.action")
    suspend fun getFullquote(
        @Query("isin")
        isin: String,
        @Query("stockExchange")
        stockExchange: String,
        @Query("currency")
        currency: String
    ): Response<TradingMaskFullquoteDto>
    // endregion mask
}
