/*
 * Provides the fake implementation of TradingPackagesDataSource with no dependencies, ignoring the
 * scope and parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesDataSource
import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesFakeDataSourceDefinition : Function2<Scope, ParametersHolder, TradingPackagesDataSource> {
    override fun invoke(fakeScope: Scope, params: ParametersHolder): TradingPackagesDataSource {
        // A new fake instance is returned on each call; any sharing depends on how the definition
        // is registered.
        return TradingPackagesFakeDataSource()
    }
}
