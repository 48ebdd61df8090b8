/*
 * Retrofit declarations of the trading package calls: one fetch of active packages and pending
 * orders, and one deletion by order id.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.api

import com.mivetix.android.framework.accountV2.tradingPackages.data.model.DeleteTradingPackageDto
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.TradingPackagesDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

interface TradingPackagesService {

    /**
     * Fetches the active packages and the pending package orders in one query.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=activeTradingPackages&q=tradingPackagePendingOrders")
    suspend fun getTradingPackages(): Response<TradingPackagesDto>

    @DELETE("{root_folder}/trade/TradingPackages.action?delete")
    suspend fun deleteTradingPackage(@Query("orderId") orderId: Int?): Response<DeleteTradingPackageDto>
}
