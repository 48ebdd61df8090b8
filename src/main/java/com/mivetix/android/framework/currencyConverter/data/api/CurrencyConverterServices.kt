package com.mivetix.android.framework.currencyConverter.data.api

import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConvertSupportedCurrenciesDto
import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConverterExchangeInfoDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.math.BigDecimal

/**
 * The currency converter of the information site (info host).
 */
interface CurrencyConverterServices {

    /**
     * The currencies offered by one converter list ("converter_ch", "converter_eu"), which depends
     * on the regulatory authority.
     */
    @GET("{root_folder}/{platform}/currency-converter/{list}")
    suspend fun getSupportedCurrencies(
        @Path("list") currencyConverterListName: String,
    ): Response<CurrencyConvertSupportedCurrenciesDto>

    /**
     * Converts [amount] of [sourceCurrency] into [targetCurrency]; the same action the converter
     * of the old app called.
     */
    @GET("{root_folder}/CurrencyConverter.action")
    suspend fun getExchangeInfo(
        @Query("amountInCurrency1") amount: BigDecimal,
        @Query("currency1") sourceCurrency: String,
        @Query("currency2") targetCurrency: String,
    ): Response<CurrencyConverterExchangeInfoDto>
}
