/*
 * Declares the Retrofit calls of a currency exchange: one prices an amount between a base and a
 * term currency, the other books that price. Booking needs the request id taken from the answer of
 * getExchangeRate, so the two calls must run in that order.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.api

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeSideDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateResponseDto
import java.math.BigDecimal
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

internal interface CurrencyExchangeRateServices {

    /**
     * Asks the bank for a price; the answer can be booked with its request id.
     */
    @POST("{root_folder}/trade/CurrencyChange.action?request")
    suspend fun getExchangeRate(
        @Query("action") side: CurrencyExchangeSideDto,
        @Query("baseAmount") amount: BigDecimal,
        @Query("baseCurrency") sourceCurrency: String,
        @Query("termCurrency") targetCurrency: String,
    ): Response<CurrencyExchangeRateDto>

    /**
     * Sends only the request id of an earlier price; the fake data source keeps just the success
     * flag of this response.
     */
    @POST("{root_folder}/trade/CurrencyChange.action?book")
    suspend fun bookExchangeRate(@Query("requestId") requestId: Long): Response<CurrencyExchangeRateResponseDto>
}
