/*
 * Exposes the trading package repository to callers. Both methods forward directly and add no
 * mapping, filtering or error handling.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.DeleteTradingPackageEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackagesEntity
import kotlinx.coroutines.flow.Flow

class TradingPackagesUseCases(
    private val tradingPackagesRepository: TradingPackagesRepositoryInterface
) {

    fun getTradingPackages(): Flow<Result<TradingPackagesEntity>> =
        tradingPackagesRepository.getTradingPackages()

    /**
     * A null orderId is forwarded as well.
     */
    fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageEntity>> =
        tradingPackagesRepository.deleteTradingPackage(orderId)
}
