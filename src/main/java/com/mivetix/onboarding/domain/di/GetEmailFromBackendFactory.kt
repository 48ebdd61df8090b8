/*
 * Builds GetEmailFromBackendUseCase for Koin on the OnboardingRepository resolved from the calling
 * scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetEmailFromBackendUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEmailFromBackendFactory : Function2<Scope, ParametersHolder, GetEmailFromBackendUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetEmailFromBackendUseCase {
		// scope.get throws if no OnboardingRepository definition is reachable from the scope. That
		// repository must be declared for this call to succeed.
		return GetEmailFromBackendUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
