/*
 * Koin factory definition that builds a DaoHttpServiceManager from the NetworkProvider and
 * ExceptionMessageProvider bound in the calling scope. The ParametersHolder passed at injection
 * time is not used.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.net.DaoHttpServiceManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DaoHttpServiceManagerFactory : Function2<@ParameterName(name = "factoryScope") Scope, ParametersHolder, DaoHttpServiceManager> {
  /**
   * Both providers come from factoryScope, so resolution fails if either has no binding reachable
   * from that scope.
   */
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder):
      DaoHttpServiceManager = DaoHttpServiceManager(networkProvider =
      factoryScope.get<NetworkProvider>(), exceptionMessageProvider =
      factoryScope.get<ExceptionMessageProvider>())
}
