/*
 * Supplies Koin with GetFormIdUseCase, wired to the OnboardingRepository from the calling scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormIdFactory : Function2<Scope, ParametersHolder, GetFormIdUseCase> {
	/**
	 * Only the scope is used here; the ParametersHolder argument is ignored.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFormIdUseCase {
		return GetFormIdUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
