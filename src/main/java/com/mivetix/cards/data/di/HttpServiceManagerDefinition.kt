/*
 * Builds an HttpServiceManager and hands it the NetworkChecker found in the requesting scope.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.di.provider.NetworkChecker
import com.mivetix.cards.data.net.HttpServiceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HttpServiceManagerDefinition : (Scope, ParametersHolder) -> HttpServiceManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HttpServiceManager {
        // When NetworkCheckerDefinition is the registered provider, this is an
        // AndroidNetworkChecker built from a Context.
        val networkChecker = scope.get<NetworkChecker>()
        return HttpServiceManager(networkChecker)
    }
}
