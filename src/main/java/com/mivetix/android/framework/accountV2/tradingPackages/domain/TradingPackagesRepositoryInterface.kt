/*
 * Domain contract for trading packages. It mirrors the data source but returns entities instead of
 * DTOs, and keeps the Result wrapper and the nullable order id.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.DeleteTradingPackageEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackagesEntity
import kotlinx.coroutines.flow.Flow

interface TradingPackagesRepositoryInterface {

    fun getTradingPackages(): Flow<Result<TradingPackagesEntity>>

    fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageEntity>>
}
