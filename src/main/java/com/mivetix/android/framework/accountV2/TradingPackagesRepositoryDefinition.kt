/*
 * Builds TradingPackagesRepository as TradingPackagesRepositoryInterface, resolving its remote
 * data source from the Koin scope under environmentQualifier.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.data.TradingPackagesRepository
import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesRepositoryDefinition : Function2<Scope, ParametersHolder, TradingPackagesRepositoryInterface> {
    override fun invoke(scope: Scope, params: ParametersHolder): TradingPackagesRepositoryInterface {
        // The qualified lookup matches only a TradingPackagesDataSource bound to that qualifier,
        // so whether the repository receives the fake or the remote source is decided by
        // registration, not here.
        return TradingPackagesRepository(
            remoteDataSource = scope.get(qualifier = environmentQualifier)
        )
    }
}
