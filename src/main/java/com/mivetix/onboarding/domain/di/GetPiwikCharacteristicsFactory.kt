/*
 * Builds GetPiwikCharacteristicsUseCase for Koin. It sits in the common use case package but is
 * still built only from the OnboardingRepository in the scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.common.GetPiwikCharacteristicsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPiwikCharacteristicsFactory : Function2<Scope, ParametersHolder, GetPiwikCharacteristicsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetPiwikCharacteristicsUseCase {
		// A missing OnboardingRepository definition makes get throw here.
		return GetPiwikCharacteristicsUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
