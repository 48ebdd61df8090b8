/*
 * Passes trading package requests on to a data source and, through mapResult, applies toEntity to
 * each DTO it delivers.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data

import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesDataSource
import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesRepositoryInterface
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.DeleteTradingPackageEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackagesEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class TradingPackagesRepository(
    private val remoteDataSource: TradingPackagesDataSource
) : TradingPackagesRepositoryInterface {

    override fun getTradingPackages(): Flow<Result<TradingPackagesEntity>> =
        remoteDataSource.getTradingPackages().mapResult { it.toEntity() }

    /**
     * orderId is nullable and is passed on unchanged; this layer does not reject a null.
     */
    override fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageEntity>> =
        remoteDataSource.deleteTradingPackage(orderId).mapResult { it.toEntity() }
}
