/*
 * Retrofit declarations of the trading endpoints. Each suspend function returns the raw Response,
 * so callers see the HTTP status as well as the parsed body. A new order addresses its instrument
 * by isin, exchange and currency, and a modification addresses the order by its id. The
 * confirmation and acknowledgment calls take the action name as a path segment and repeat the
 * postEvent and sendBack maps as query parameters.
 */
package com.mivetix.android.framework.trading.root.data.api

import com.mivetix.android.framework.trading.confirmation.data.model.TradeAcknowledgmentDto
import com.mivetix.android.framework.trading.confirmation.data.model.TradingConfirmationDto
import com.mivetix.android.framework.trading.mask.data.model.TradingMaskFullquoteDto
import com.mivetix.android.framework.trading.root.data.model.DisclaimerInputsDto
import com.mivetix.android.framework.trading.root.data.model.TradingResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Trading endpoints. An order goes through three steps on the same action ("Trade" for a new
 * order, "Modify" for an existing one): prepare the mask, get the confirmation, get the
 * acknowledgment.
 */
interface TradingServices {

    /**
     * The fullquote is read with a GET and identified by the same three query values as a new
     * order's mask.
     */
    @GET("{root_folder}/trade/FullQuote.action")
    suspend fun getFullquote(
        @Query("isin") isin: String,
        @Query("stockExchange") stockExchange: String,
        @Query("currency") currency: String
    ): Response<TradingMaskFullquoteDto>

    @POST("{root_folder}/trade/Trade.action?prepare&disclaimerApi=2")
    suspend fun getTradingMask(
        @Query("isin") isin: String,
        @Query("stockExchange") stockExchange: String,
        @Query("currency") currency: String,
        @Query("source") source: String?,
        @QueryMap acceptDisclaimerParams: Map<String, String>,
        @Body disclaimerInputs: DisclaimerInputsDto
    ): Response<TradingResponseDto>

    /**
     * A modification has no instrument parameters; the order id alone identifies what is changed.
     */
    @POST("{root_folder}/trade/Modify.action?prepare&disclaimerApi=2")
    suspend fun getModifyTradingMask(
        @Query("modifiedOrder.orderId") orderId: String,
        @Query("source") source: String?,
        @QueryMap acceptDisclaimerParams: Map<String, String>,
        @Body disclaimerInputs: DisclaimerInputsDto
    ): Response<TradingResponseDto>

    /**
     * All three maps go into the same query string. A key present in more than one map is sent
     * more than once, and a null transaction type is left out.
     */
    @GET("{root_folder}/trade/{action}.action")
    suspend fun getTradingConfirmation(
        @Path("action") action: String,
        @Query("order.transaction") transactionType: String?,
        @QueryMap fieldParams: Map<String, String>,
        @QueryMap postEvent: Map<String, String>,
        @QueryMap sendBack: Map<String, String>
    ): Response<TradingConfirmationDto>

    /**
     * Only postEvent and sendBack are sent back, so the order placed is the one the confirmation
     * described.
     */
    @GET("{root_folder}/trade/{action}.action")
    suspend fun getTradingAcknowledgment(
        @Path("action") action: String,
        @QueryMap postEvent: Map<String, String>,
        @QueryMap sendBack: Map<String, String>
    ): Response<TradeAcknowledgmentDto>

    /**
     * Downloads a legal document (PDF) from its full url.
     */
    @Streaming
    @GET
    suspend fun getDocument(@Url url: String): Response<ResponseBody>
}
