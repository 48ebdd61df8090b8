/*
 * Koin factory that creates a SignUpAuthApi from the signUpStandard Retrofit in the environment
 * scope. That is the same Retrofit SignUpStandardApiFactory uses, so both APIs share its
 * configuration.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.SignUpAuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SignUpAuthApiFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, SignUpAuthApi> {
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder): SignUpAuthApi =
      factoryScope.getKoin().getOrCreateScope("Environment-Scope", environmentScope)
          .get<Retrofit>(signUpStandard).create(SignUpAuthApi::class.java)
}
