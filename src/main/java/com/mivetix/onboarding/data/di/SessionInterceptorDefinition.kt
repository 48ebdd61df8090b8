/*
 * Builds a SessionInterceptor around the scope's SessionManager, the type that
 * SessionManagerDefinition creates, so the interceptor and the manager come from the same
 * container.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.net.SessionInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionInterceptorDefinition : Function2<Scope, ParametersHolder, SessionInterceptor> {
    override fun invoke(scope: Scope, it: ParametersHolder): SessionInterceptor = SessionInterceptor(sessionManager = scope.get())
}
