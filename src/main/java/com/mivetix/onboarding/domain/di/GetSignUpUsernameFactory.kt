/*
 * Gives Koin a definition for GetSignUpUsernameUseCase, built on the OnboardingRepository from the
 * calling scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUsernameUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSignUpUsernameFactory : Function2<Scope, ParametersHolder, GetSignUpUsernameUseCase> {
	/**
	 * The object keeps no state, so one shared instance can serve every resolution of this type.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSignUpUsernameUseCase {
		return GetSignUpUsernameUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
