/*
 * Builds SetSignupEmailUseCase for Koin on the OnboardingRepository from the calling scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SetSignupEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetSignupEmailFactory : Function2<Scope, ParametersHolder, SetSignupEmailUseCase> {
	/**
	 * Each call looks the repository up anew and returns a new use case. A missing definition
	 * makes get throw.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetSignupEmailUseCase {
		return SetSignupEmailUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
