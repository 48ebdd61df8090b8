/*
 * Contract shared by the remote and fake trading package sources. Each call returns a flow of
 * Result, so failures can arrive as values.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource

import com.mivetix.android.framework.accountV2.tradingPackages.data.model.DeleteTradingPackageDto
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.TradingPackagesDto
import kotlinx.coroutines.flow.Flow

interface TradingPackagesDataSource {

    fun getTradingPackages(): Flow<Result<TradingPackagesDto>>

    fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageDto>>
}
