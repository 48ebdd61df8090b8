/*
 * Gives Koin a definition for IdentityCreationStateUseCase, built on the OnboardingRepository
 * resolved from the calling scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdentityCreationStateFactory : Function2<Scope, ParametersHolder, IdentityCreationStateUseCase> {
	/**
	 * Only the scope is read here; the parameters argument is ignored.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IdentityCreationStateUseCase {
		return IdentityCreationStateUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
