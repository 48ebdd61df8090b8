/*
 * Answers trading package calls from bundled JSON files through loadJsonObjectResult, with no
 * network access.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource

import com.mivetix.android.framework.accountV2.tradingPackages.data.model.DeleteTradingPackageDto
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.TradingPackagesDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import kotlinx.coroutines.flow.Flow

class TradingPackagesFakeDataSource : TradingPackagesDataSource, FakeDataSource {

    override fun getTradingPackages(): Flow<Result<TradingPackagesDto>> =
        loadJsonObjectResult(TRADING_PACKAGES_FILE)

    /**
     * orderId is ignored: every delete returns the same file's content, whatever order is named.
     */
    override fun deleteTradingPackage(orderId: Int?): Flow<Result<DeleteTradingPackageDto>> =
        loadJsonObjectResult(DELETE_TRADING_PACKAGE_FILE)

    private companion object {
        private const val TRADING_PACKAGES_FILE = "account/trading_packages.json"
        private const val DELETE_TRADING_PACKAGE_FILE = "account/delete_trading_package.json"
    }
}
