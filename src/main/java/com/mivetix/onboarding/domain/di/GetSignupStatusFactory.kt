/*
 * Supplies Koin with GetSignupStatusUseCase, passing it the OnboardingRepository resolved from the
 * scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetSignupStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSignupStatusFactory : Function2<Scope, ParametersHolder, GetSignupStatusUseCase> {
	/**
	 * The ParametersHolder is not consulted; all input comes from the scope.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSignupStatusUseCase {
		return GetSignupStatusUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
