/*
 * Provides an OkHttpClientFactory constructed with the flag false; RetrofitScopeDsl uses this
 * factory to build the standard client.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.net.OkHttpClientFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OkHttpClientFactoryDefinition : (Scope, ParametersHolder) -> OkHttpClientFactory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        OkHttpClientFactory(false)
}
