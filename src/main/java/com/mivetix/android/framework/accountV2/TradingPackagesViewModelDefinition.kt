/*
 * Builds TradingPackagesViewModel from TradingPackagesUseCases resolved unqualified from the Koin
 * scope, so the use cases must be registered in the same graph; the parameters are ignored.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.presentation.TradingPackagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesViewModelDefinition : Function2<Scope, ParametersHolder, TradingPackagesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TradingPackagesViewModel {
        return TradingPackagesViewModel(
            tradingPackagesUseCases = scope.get()
        )
    }
}
