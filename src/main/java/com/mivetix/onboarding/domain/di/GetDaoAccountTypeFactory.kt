/*
 * Provides a Koin definition for GetDaoAccountTypeUseCase. Because it is an object with no fields,
 * the factory holds no state between calls.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDaoAccountTypeFactory : Function2<Scope, ParametersHolder, GetDaoAccountTypeUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetDaoAccountTypeUseCase {
		// Each invoke returns a newly constructed use case around the OnboardingRepository that
		// the scope resolves.
		return GetDaoAccountTypeUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
