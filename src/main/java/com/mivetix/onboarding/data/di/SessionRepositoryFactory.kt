/*
 * Koin factory that builds the session repository as a DataSessionRepository from four
 * dependencies found in the calling scope. Unlike the onboarding repository factory, it uses no
 * qualifiers, and it ignores injection parameters.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.repository.DataSessionRepository
import com.mivetix.onboarding.domain.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionRepositoryFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, SessionRepository> {
  /**
   * Each get throws if its type has no reachable binding, so the repository is never built with a
   * dependency missing.
   */
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder): SessionRepository =
      DataSessionRepository(sharedPrefDataSource = factoryScope.get<SharedPrefDataSource>(),
      environmentDataSource = factoryScope.get<EnvironmentDataSource>(), localDataSource =
      factoryScope.get<LocalDataSource>(), sessionManager = factoryScope.get<SessionManager>())
}
