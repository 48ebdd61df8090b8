/*
 * Binds SessionManager to OnboardingSessionManager, backed by the sharedPrefDataSource resolved
 * from the scope; SessionInterceptorDefinition depends on this type.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.net.onboarding.OnboardingSessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionManagerDefinition : Function2<Scope, ParametersHolder, SessionManager> {
	/**
	 * The injection parameters are ignored.
	 */
	override fun invoke(scope: Scope, it: ParametersHolder): SessionManager = OnboardingSessionManager(sharedPrefDataSource = scope.get())
}
