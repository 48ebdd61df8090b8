/*
 * Builds TradingPackagesUseCases around the trading packages repository, which is looked up
 * unqualified from the Koin scope; the parameters are ignored.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesUseCasesDefinition : Function2<Scope, ParametersHolder, TradingPackagesUseCases> {
    override fun invoke(scope: Scope, params: ParametersHolder): TradingPackagesUseCases {
        return TradingPackagesUseCases(
            tradingPackagesRepository = scope.get()
        )
    }
}
