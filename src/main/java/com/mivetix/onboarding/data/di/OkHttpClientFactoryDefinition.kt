package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.net.OkHttpClientFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OkHttpClientFactoryDefinition : Function2<Scope, ParametersHolder, OkHttpClientFactory> {
    /**
     * Always built with debug tools off, whatever parameters the caller passes.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): OkHttpClientFactory = OkHttpClientFactory(enableDebugTools = false)
}
