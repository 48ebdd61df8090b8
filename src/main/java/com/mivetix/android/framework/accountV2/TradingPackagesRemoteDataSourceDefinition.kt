/*
 * Provides the remote TradingPackagesDataSource, backed by a TradingPackagesService resolved from
 * the Koin scope.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesDataSource
import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, TradingPackagesDataSource> {
    override fun invoke(realScope: Scope, params: ParametersHolder): TradingPackagesDataSource {
        // The service lookup is unqualified, so a TradingPackagesService must be registered
        // without a qualifier in the same graph or construction throws.
        return TradingPackagesRemoteDataSource(
            tradingPackagesService = realScope.get()
        )
    }
}
