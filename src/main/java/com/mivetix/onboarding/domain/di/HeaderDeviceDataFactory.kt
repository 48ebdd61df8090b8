/*
 * Builds HeaderDeviceDataUseCases for Koin. Its single constructor argument is the
 * OnboardingRepository from the invoking scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboarding.HeaderDeviceDataUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HeaderDeviceDataFactory : Function2<Scope, ParametersHolder, HeaderDeviceDataUseCases> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HeaderDeviceDataUseCases {
		// If the scope cannot resolve OnboardingRepository, get throws and no
		// HeaderDeviceDataUseCases is returned.
		return HeaderDeviceDataUseCases(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
