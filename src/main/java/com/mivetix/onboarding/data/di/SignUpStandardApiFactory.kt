/*
 * Koin factory that creates a SignUpStandardApi from the signUpStandard Retrofit in the
 * environment scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.SignUpStandardApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SignUpStandardApiFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, SignUpStandardApi> {
  /**
   * Retrofit's create returns a new proxy on each call, all backed by the same scoped Retrofit.
   */
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder): SignUpStandardApi =
      factoryScope.getKoin().getOrCreateScope("Environment-Scope", environmentScope)
          .get<Retrofit>(signUpStandard).create(SignUpStandardApi::class.java)
}
