/*
 * Sends trading package calls to the Retrofit service and turns each response into a flow of
 * Result through apiCallResult.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource

import com.mivetix.android.framework.accountV2.tradingPackages.data.api.TradingPackagesService
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.DeleteTradingPackageDto
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.TradingPackagesDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class TradingPackagesRemoteDataSource(
    private val tradingPackagesService: TradingPackagesService
) : TradingPackagesDataSource, RemoteDataSource {

    /**
     * The service call is passed as a lambda, so apiCallResult decides when the suspend call
     * actually runs.
     */
    override fun getTradingPackages(): Flow<Result<TradingPackagesDto>> =
        apiCallResult(call = { tradingPackagesService.getTradingPackages() })

    /**
     * orderId reaches the service as given, null included.
     */
    override fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageDto>> =
        apiCallResult(call = { tradingPackagesService.deleteTradingPackage(orderId) })
}
