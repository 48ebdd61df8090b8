/*
 * Koin factory that creates a SignUpSessionApi from the signUpSession Retrofit in the environment
 * scope, creating that scope by its id if it does not exist yet.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.SignUpSessionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SignUpSessionApiFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, SignUpSessionApi> {
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder): SignUpSessionApi =
      factoryScope.getKoin().getOrCreateScope("Environment-Scope", environmentScope)
          .get<Retrofit>(signUpSession).create(SignUpSessionApi::class.java)
}
