/*
 * Koin factory that builds a SignUpHttpServiceManager from the NetworkProvider,
 * ExceptionMessageProvider and SessionManager bound in the calling scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.net.SignUpHttpServiceManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpHttpServiceManagerFactory : Function2<@ParameterName(name = "factoryScope")
    Scope, ParametersHolder, SignUpHttpServiceManager> {
  /**
   * It takes the same two providers as DaoHttpServiceManagerFactory plus the SessionManager;
   * injection parameters are not used.
   */
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder):
      SignUpHttpServiceManager = SignUpHttpServiceManager(networkProvider =
      factoryScope.get<NetworkProvider>(), exceptionMessageProvider =
      factoryScope.get<ExceptionMessageProvider>(), sessionManager = factoryScope.get<SessionManager>())
}
