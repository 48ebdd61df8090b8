/*
 * Creates the TradingPackagesService API client by passing its interface class to
 * Services.account; nothing is read from the Koin scope or parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.tradingPackages.data.api.TradingPackagesService
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TradingPackagesServiceDefinition : Function2<Scope, ParametersHolder, TradingPackagesService> {
    override fun invoke(scope: Scope, params: ParametersHolder): TradingPackagesService {
        return Services.account(TradingPackagesService::class.java)
    }
}
