/*
 * Koin factory that produces a DaoSessionApi implementation from the Retrofit qualified
 * daoSession, which lives in the environment scope rather than the caller's scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.DaoSessionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object DaoSessionApiFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, DaoSessionApi> {
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder): DaoSessionApi {
    // getOrCreateScope reuses the scope with this id if it already exists, so callers share its
    // scoped Retrofit instances.
    val scope = factoryScope.getKoin().getOrCreateScope("Environment-Scope", environmentScope)
    val qualifier = daoSession
    return scope.get<Retrofit>(qualifier).create(DaoSessionApi::class.java)
  }
}
