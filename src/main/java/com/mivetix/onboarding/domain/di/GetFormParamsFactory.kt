/*
 * Provides a Koin definition for GetFormParamsUseCase, wiring in the OnboardingRepository resolved
 * from the invoking scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormParamsFactory : Function2<Scope, ParametersHolder, GetFormParamsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFormParamsUseCase {
		// The repository is looked up on every call. The use case therefore receives whatever
		// instance that scope supplies at that moment.
		return GetFormParamsUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
