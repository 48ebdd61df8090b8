/*
 * Provides a Koin definition for SendEmailUseCase, passing the scope's OnboardingRepository to its
 * repository parameter.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SendEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendEmailFactory : Function2<Scope, ParametersHolder, SendEmailUseCase> {
	/**
	 * The ParametersHolder is ignored, so injection-time parameters have no effect on the result.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendEmailUseCase {
		return SendEmailUseCase(repository = scope.get<OnboardingRepository>())
	}
}
