/*
 * Provides a StandardInterceptor with no dependencies; RetrofitScopeDsl installs it in the OkHttp
 * client behind the standard Retrofit.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.net.StandardInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StandardInterceptorDefinition : (Scope, ParametersHolder) -> StandardInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        StandardInterceptor()
}
