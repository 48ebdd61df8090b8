/*
 * Retrofit declaration of the request that loads the open crypto orders.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.api

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrdersDto
import retrofit2.Response
import retrofit2.http.POST

internal interface CryptocurrenciesOrdersServices {

    /**
     * Unlike the balance query, this URL carries no autoRefresh=false.
     */
    @POST("{root_folder}/trade/api/query/fetch?q=cryptoCurrencyOpenOrders")
    suspend fun getOpenOrders(): Response<CryptocurrenciesOrdersDto>
}
