/*
 * Koin factory that binds the SharedPrefProvider interface to AndroidSharedPrefProvider. It passes
 * the Android Context resolved from the calling scope, so resolution fails if no Context is bound.
 */
package com.mivetix.onboarding.data.di

import android.content.Context
import com.mivetix.onboarding.data.provider.SharedPrefProvider
import com.mivetix.onboarding.data.provider.android.AndroidSharedPrefProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPrefProviderFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, SharedPrefProvider> {
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder):
      SharedPrefProvider = AndroidSharedPrefProvider(context = factoryScope.get<Context>())
}
