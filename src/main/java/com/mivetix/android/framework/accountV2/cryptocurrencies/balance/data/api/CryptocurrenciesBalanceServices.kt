/*
 * Retrofit declaration of the single request that loads the crypto balance screen's data.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.api

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model.CryptocurrenciesBalanceDataDto
import retrofit2.Response
import retrofit2.http.POST

internal interface CryptocurrenciesBalanceServices {

    /**
     * Three q values in one query string, so a single response carries the balances, the total
     * value and the tradable quotes together.
     */
    @POST(
        "{root_folder}/trade/api/query/fetch?autoRefresh=false&q=cryptoCurrencyBalance" +
            "&q=cryptoCurrencyTotalValue&q=cryptoCurrencyTradableQuotes"
    )
    suspend fun getBalance(): Response<CryptocurrenciesBalanceDataDto>
}
