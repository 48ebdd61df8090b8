/*
 * Gives Koin a definition for GetFormIdAuthUseCase, built on the scope's OnboardingRepository.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdAuthUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormIdAuthFactory : Function2<Scope, ParametersHolder, GetFormIdAuthUseCase> {
	/**
	 * Matching Function2 of Scope and ParametersHolder lets this object stand where Koin expects a
	 * definition lambda, instead of an inline block.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFormIdAuthUseCase {
		return GetFormIdAuthUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
