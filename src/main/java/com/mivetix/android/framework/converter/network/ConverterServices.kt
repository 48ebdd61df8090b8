/*
 * Declares the Retrofit endpoint that converts an amount between two currencies. Each call sends
 * currency1, currency2 and amountInCurrency1 as query parameters and returns a Call typed as
 * CurrencyConverter, which the caller must execute or enqueue.
 */
package com.mivetix.android.framework.converter.network

import com.mivetix.android.framework.converter.model.CurrencyConverter

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ConverterServices {

    @GET("{root_folder}/CurrencyConverter.action")
    fun getConvertedAmount(
        @Query("currency1") currency1: String,
        @Query("currency2") currency2: String,
        @Query("amountInCurrency1") amountInCurrency1: String
    ): Call<CurrencyConverter>
}
